/*
 * Builds the packet shown when a gift is opened, describing the catalog product inside by its
 * type, the display id of its item and its product code.
 */
package ixlevan.communication.messages.outgoing.room.furniture;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.net.protocol.ServerMessage;

public class PresentOpenedMessageComposer
{
    public static ServerMessage compose(CatalogProduct product)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.PresentOpened);
        msg.appendStr(product.getType());
        msg.appendInt(product.item.displayId);
        msg.appendStr(product.code);
        return msg;
    }
}
