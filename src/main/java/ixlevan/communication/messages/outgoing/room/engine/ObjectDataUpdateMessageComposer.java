/*
 * Builds a state change for one floor item: its id sent through appendStr, then its current state
 * string.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

public class ObjectDataUpdateMessageComposer {
    public static ServerMessage compose(RoomFloorItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ObjectDataUpdate);
        msg.appendStr(item.id);
        msg.appendStr(item.state);
        return msg;
    }
}
