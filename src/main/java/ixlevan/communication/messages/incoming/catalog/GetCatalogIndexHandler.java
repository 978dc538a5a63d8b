/*
 * Answers a catalog index request by asking the catalog for the index pages visible to the
 * session's user and sending them back as one composed message.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.CatalogIndexMessageComposer;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogPage;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Sends the Catalog Index.
 */
public class GetCatalogIndexHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
        // Filtering by user happens inside the catalog, so the composer receives only pages this
        // user may see; the user is also handed to the composer.
        List<CatalogPage> pages = catalog.getVisibleIndexPagesForUser( session.getUser() );
        session.send( CatalogIndexMessageComposer.compose( pages, session.getUser() ) );
    }
}
