/*
 * Builds state updates for several floor items: a count, then each id and state; the id goes
 * through appendInt here, while the single-item ObjectDataUpdateMessageComposer uses appendStr.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class ObjectsDataUpdateMessageComposer {
    public static ServerMessage compose(Collection<RoomFloorItem> items) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ObjectsDataUpdate);
        msg.appendInt(items.size());
        for (RoomFloorItem item : items) {
            msg.appendInt(item.id);
            msg.appendStr(item.state);
        }
        return msg;
    }
}
