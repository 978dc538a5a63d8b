package ixlevan.communication.messages.outgoing.inventory.furni;

import ixlevan.game.items.InventoryItem;
import ixlevan.net.protocol.ServerMessage;

public class FurniListRemoveMessageComposer
{
    public static ServerMessage compose(InventoryItem item)
    {
        ServerMessage message = ServerMessage.create(99);
        message.appendInt(item.id);
        return message;
    }
}
