package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

public class ObjectUpdateMessageComposer {
    public static ServerMessage compose(RoomFloorItem item) {
        ServerMessage msg = ServerMessage.create(95);
        ObjectsMessageComposer.serializeItem(item, msg);
        return msg;
    }
}
