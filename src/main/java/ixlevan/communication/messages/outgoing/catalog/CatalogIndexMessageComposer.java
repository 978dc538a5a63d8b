/*
 * Serializes the catalog's page tree for one user: a fixed root header, then each top-level page
 * with its visible descendants written depth-first. Top-level pages are written as given, without
 * a visibility check; only their children are filtered by isVisibleTo.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.catalog.CatalogPage;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;

public class CatalogIndexMessageComposer {
    public static ServerMessage compose(List<CatalogPage> pages, User user) {
        ServerMessage msg = ServerMessage.create(EServerMessage.CatalogIndex);

        // These constant root-node fields come before the top-level page count.
        msg.appendBool(false);
        msg.appendInt(0);
        msg.appendInt(0);
        msg.appendInt(-1);
        msg.appendStr("");

        msg.appendInt(pages.size());

        for (CatalogPage page : pages)
            serializePageMetaDataForUser(page, user, msg);

        return msg;
    }

    /**
     * Children are filtered before writing so that the count sent matches the recursion that
     * follows. A hidden child drops its whole subtree, and the recursion depth follows the page
     * nesting.
     */
    private static void serializePageMetaDataForUser(CatalogPage page, User user, ServerMessage msg) {
        List<CatalogPage> children = new ArrayList<>();

        for (CatalogPage child : page.pages)
            if (child.isVisibleTo(user))
                children.add(child);

        msg.appendBool(true);
        msg.appendInt(page.iconColor);
        msg.appendInt(page.iconImage);
        msg.appendInt(page.id);
        msg.appendStr(page.name);

        msg.appendInt(children.size());

        for (CatalogPage child : children)
            serializePageMetaDataForUser(child, user, msg);
    }
}
