package ixlevan.communication.messages.outgoing.room.furniture;

import ixlevan.game.catalog.CatalogProduct;
import ixlevan.net.protocol.ServerMessage;

public class PresentOpenedMessageComposer
{
    public static ServerMessage compose(CatalogProduct product)
    {
        ServerMessage msg = ServerMessage.create(129);
        msg.appendStr(product.getType());
        msg.appendInt(product.item.displayId);
        msg.appendStr(product.code);
        return msg;
    }
}
