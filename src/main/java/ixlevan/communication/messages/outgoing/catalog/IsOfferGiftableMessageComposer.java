/*
 * Answers whether a catalog offer can be gifted: the product's id, then the flag the caller
 * computed.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.net.protocol.ServerMessage;

public class IsOfferGiftableMessageComposer {
    public static ServerMessage compose(CatalogProduct product, boolean isGiftable) {
        ServerMessage msg = ServerMessage.create(EServerMessage.IsOfferGiftable);

        msg.appendInt(product.id);
        msg.appendBool(isGiftable);

        return msg;
    }
}
