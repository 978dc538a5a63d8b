/*
 * Builds the unseen-items notice: two fixed leading 1s, then the number of items and each item's
 * id in list order; an empty list sends a zero count.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.items.InventoryItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class UnseenItemsMessageComposer
{
    public static ServerMessage compose(List<InventoryItem> items)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UnseenItems);
        msg.appendInt(1);
        msg.appendInt(1);
        msg.appendInt(items.size());
        for (InventoryItem item : items)
        {
            msg.appendInt(item.id);
        }
        return msg;
    }
}
