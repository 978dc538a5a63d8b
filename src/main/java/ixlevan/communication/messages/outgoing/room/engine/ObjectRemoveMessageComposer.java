package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

public class ObjectRemoveMessageComposer {
    public static ServerMessage compose(RoomFloorItem item) {
        ServerMessage msg = ServerMessage.create(94);
        msg.appendStr(item.id);
        msg.appendInt(0); // not expired
        return msg;
    }
}
