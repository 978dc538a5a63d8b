/*
 * Builds the packet for a single item added to the inventory, reusing
 * FurniListMessageComposer.serializeItem so the entry matches those in the full list.
 */
package ixlevan.communication.messages.outgoing.inventory.furni;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.InventoryItem;
import ixlevan.net.protocol.ServerMessage;

public class FurniListInsertMessageComposer
{
    public static ServerMessage compose(InventoryItem item)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.FurniListInsert);
        FurniListMessageComposer.serializeItem(item, message);
        return message;
    }
}
