/*
 * Reads a product id, looks the product up in the catalog and tells the client whether the
 * session's user may gift it.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.IsOfferGiftableMessageComposer;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Checks if the specified catalog product can be gifted to another user.
 */
public class GetIsOfferGiftableHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        int productId = request.readInt();
        Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
        CatalogProduct product = catalog.getProduct( productId );
        // Unknown product ids get no reply, so the client hears nothing rather than a false
        // answer.
        if( product == null )
            return;
        // Giftability is decided per user, so the same product can give different answers to
        // different sessions.
        boolean isGiftable = product.isGiftable( session.getUser() );
        session.send( IsOfferGiftableMessageComposer.compose( product, isGiftable ) );
    }
}
