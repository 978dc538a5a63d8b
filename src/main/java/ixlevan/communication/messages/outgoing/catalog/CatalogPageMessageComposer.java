/*
 * Serializes one catalog page: its id and layout name, then a block of images and texts chosen by
 * layout, then every product with its prices and item data. Most blocks are an image count
 * followed by that many image strings, then a text count followed by that many text strings.
 * Layout names that match no branch fall through to a generic block of three images and three
 * texts.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.catalog.CatalogPage;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.net.protocol.ServerMessage;

public class CatalogPageMessageComposer {
    public static ServerMessage compose(CatalogPage page) {
        ServerMessage msg = ServerMessage.create(EServerMessage.CatalogPage);

        msg.appendInt(page.id);
        msg.appendStr(page.layout);

        // The layout is matched exactly and case-sensitively, and it must not be null, because
        // equals is called on it here.
        if (page.layout.equals("frontpage3")) {
            msg.appendInt(3);
            msg.appendStr(page.headlineImage);
            msg.appendStr(page.teaserImage);

            msg.appendStr("");
            msg.appendInt(11);
            msg.appendStr(page.text1);

            msg.appendStr("");
            msg.appendStr(page.text2);
            msg.appendStr(page.details);
            msg.appendStr("");
            msg.appendStr("#FAF8CC");
            msg.appendStr("#FAF8CC");

            msg.appendStr("Other ways to get more credits >");
            msg.appendStr("magic.credits");
        } else if (page.layout.equals("recycler_info")) {
            msg.appendInt(2);
            msg.appendStr(page.headlineImage);
            msg.appendStr(page.teaserImage);

            msg.appendInt(3);
            msg.appendStr(page.text1);
            msg.appendStr(page.text2);
            msg.appendStr(page.details);
        } else if (page.layout.equals("recycler_prizes")) {
            msg.appendInt(1);
            msg.appendStr("catalog_recycler_headline3");

            msg.appendInt(1);
            msg.appendStr(page.text1);
        } else if (page.layout.equals("spaces")) {
            msg.appendInt(1);
            msg.appendStr(page.headlineImage);

            msg.appendInt(1);
            msg.appendStr(page.text1);
        } else if (page.layout.equals("recycler")) {
            msg.appendInt(2);
            msg.appendStr(page.headlineImage);
            msg.appendStr(page.teaserImage);

            msg.appendInt(1);
            msg.appendStr(page.text1, (byte)10);
            msg.appendStr(page.text2);
            msg.appendStr(page.details);
        } else if (page.layout.equals("trophies")) {
            msg.appendInt(1);
            msg.appendStr(page.headlineImage);

            msg.appendInt(2);
            msg.appendStr(page.text1);
            msg.appendStr(page.details);
        } else if (page.layout.equals("pets")) {
            msg.appendInt(2);
            msg.appendStr(page.headlineImage);
            msg.appendStr(page.teaserImage);

            msg.appendInt(4);
            msg.appendStr(page.text1);
            msg.appendStr("Give a name:");
            msg.appendStr("Pick a color:");
            msg.appendStr("Pick a race:");
        } else {
            msg.appendInt(3);
            msg.appendStr(page.headlineImage);
            msg.appendStr(page.teaserImage);
            msg.appendStr(page.specialImage);

            msg.appendInt(3);
            msg.appendStr(page.text1);
            msg.appendStr(page.details);
            msg.appendStr(page.teaserText);
        }

        // Products are written in list order, each as twelve fields; an empty list writes zero and
        // no entries.
        msg.appendInt(page.products.size());

        for (CatalogProduct product : page.products) {
            // The product's own id goes in this slot, whereas the purchase confirmation puts the
            // item's id here.
            msg.appendInt(product.id);
            msg.appendStr(product.code);
            msg.appendInt(product.costCredits);
            msg.appendInt(product.costPixels);
            msg.appendInt(product.costQuestPoints);
            msg.appendInt(1);
            msg.appendStr(product.getType());
            // product.item must be set for every product, since its displayId is read.
            msg.appendInt(product.item.displayId);
            msg.appendStr("");
            msg.appendInt(product.itemAmount);
            msg.appendInt(-1);
            msg.appendInt(0);
        }

        return msg;
    }
}
