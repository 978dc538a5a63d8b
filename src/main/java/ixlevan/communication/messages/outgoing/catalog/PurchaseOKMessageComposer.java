/*
 * Confirms a purchase by echoing one product in the page-entry field order, but with the item's id
 * first, an amount of one, and a trailing empty string.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.net.protocol.ServerMessage;

public class PurchaseOKMessageComposer {
    public static ServerMessage compose(CatalogProduct product) {
        ServerMessage msg = ServerMessage.create(EServerMessage.PurchaseOK);
        // product.item must not be null.
        msg.appendInt(product.item.id);
        msg.appendStr(product.code);
        msg.appendInt(product.costCredits);
        msg.appendInt(product.costPixels);
        msg.appendInt(product.costQuestPoints);
        msg.appendInt(1);
        msg.appendStr(product.getType());
        msg.appendInt(product.item.displayId);
        msg.appendStr("");
        msg.appendInt(1);
        msg.appendInt(-1);
        msg.appendStr("");

        return msg;
    }
}
