/*
 * Builds the message that adds one wall item, using the same item layout as
 * ItemsMessageComposer.serializeItem for the full list.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.net.protocol.ServerMessage;

public class ItemAddMessageComposer {
    public static ServerMessage compose(RoomWallItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ItemAdd);
        ItemsMessageComposer.serializeItem(item, msg);
        return msg;
    }
}
