/*
 * Builds the update for one wall item, reusing ItemsMessageComposer.serializeItem so it matches
 * the add and list layouts.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.net.protocol.ServerMessage;

public class ItemUpdateMessageComposer {
    public static ServerMessage compose(RoomWallItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ItemUpdate);
        ItemsMessageComposer.serializeItem(item, msg);
        return msg;
    }
}
