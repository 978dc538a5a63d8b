/*
 * Reads a page id from the request and sends that page's contents, but only when the page exists,
 * is enabled and is accessible to the requesting user; otherwise there is no reply.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.CatalogPageMessageComposer;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogPage;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles catalog page content requests.
 */
public class GetCatalogPageHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        int pageId = request.readInt();
        Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
        CatalogPage page = catalog.getPage( pageId );
        // Null is checked first so isEnabled is never read on a missing page; an unknown or
        // disabled id gets no reply at all.
        if( page == null || !page.isEnabled )
            return;
        if( !page.isAccessibleTo( session.getUser() ) )
            return;
        session.send( CatalogPageMessageComposer.compose( page ) );
    }
}
