/*
 * Builds the update for one floor item, reusing ObjectsMessageComposer.serializeItem so it matches
 * the add and list layouts.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

public class ObjectUpdateMessageComposer {
    public static ServerMessage compose(RoomFloorItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ObjectUpdate);
        ObjectsMessageComposer.serializeItem(item, msg);
        return msg;
    }
}
