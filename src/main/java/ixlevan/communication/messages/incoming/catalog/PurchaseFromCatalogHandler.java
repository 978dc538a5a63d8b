/*
 * Buys a catalog product for the session's own user: it reads the product id and extra data,
 * checks that the user may purchase the product, has the catalog create the items, adds them to
 * the user's inventory, then bills the user and confirms. A null result from purchaseProduct
 * stands for failure and stops before billing; an empty list still counts as success, so the user
 * is billed with no inventory change.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.PurchaseOKMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.UnseenItemsMessageComposer;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Handles purchases from the catalog.
 */
public class PurchaseFromCatalogHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        // Discarded, but it must be read to reach the product id.
        request.readInt(); // page id
        int productId = request.readInt();
        String purchaseData = SecurityUtil.filterStr( request.readStr(), false ); // extraParam
        Catalog catalog = ixlevan.System.get().getGameMgr().getCatalog();
        CatalogProduct product = catalog.getProduct( productId );
        // An unknown or unpurchasable product ends the request with no reply.
        if( product == null || !product.isPurchasableBy( session.getUser() ) )
            return;
        List<InventoryItem> shipping = catalog.purchaseProduct( product, session.getUser(), purchaseData, true );
        if( shipping == null )
        {
            session.sendNotif( String.format(
                    "Purchase of catalog product #%d failed, you will not " +
                            "be billed. Please try again in a " +
                            "few minutes. If this keeps happening, please " +
                            "contact Support.", product.id ) );
            return;
        }
        // todo: if collectible, save
        if( !shipping.isEmpty() )
        {
            // Each item is added first and the inventory is refreshed only once after all of them,
            // before the client is sent the list of unseen items.
            for( InventoryItem item : shipping )
                session.getItemInventory().addItem( item, false );
            session.getItemInventory().refresh();
            session.send( UnseenItemsMessageComposer.compose( shipping ) );
        }
        catalog.billUser( session, product );
        // todo: achievements
        session.send( PurchaseOKMessageComposer.compose( product ) );
    }
}
