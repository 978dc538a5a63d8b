/*
 * Builds the packet that removes one inventory item from the client's list; only the item id is
 * sent, matching the first field of a list entry.
 */
package ixlevan.communication.messages.outgoing.inventory.furni;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.InventoryItem;
import ixlevan.net.protocol.ServerMessage;

public class FurniListRemoveMessageComposer
{
    public static ServerMessage compose(InventoryItem item)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.FurniListRemove);
        message.appendInt(item.id);
        return message;
    }
}
