/*
 * Builds the removal notice for one floor item: its id through appendStr, then a fixed 0.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

public class ObjectRemoveMessageComposer {
    public static ServerMessage compose(RoomFloorItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ObjectRemove);
        msg.appendStr(item.id);
        msg.appendInt(0); // not expired
        return msg;
    }
}
