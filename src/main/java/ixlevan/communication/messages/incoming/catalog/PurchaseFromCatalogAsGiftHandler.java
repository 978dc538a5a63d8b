/*
 * Buys a catalog product on behalf of the session's user for another user named in the request.
 * Fields are read in a fixed order: page id (discarded), product id, extra data, receiver username
 * and note, each string filtered first. The product must exist and be giftable, the receiver name
 * must resolve to a user id, and the catalog's gift purchase must succeed; only then is the buyer
 * billed and told the purchase went through.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.GiftReceiverNotFoundMessageComposer;
import ixlevan.communication.messages.outgoing.catalog.PurchaseOKMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.catalog.CatalogProduct;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles purchases of catalog items for another user (gifting).
 */
public class PurchaseFromCatalogAsGiftHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        // The page id must still be read so the following fields are taken from the right
        // position.
        request.readInt(); // page id
        int productId = request.readInt();
        String purchaseData = SecurityUtil.filterStr( request.readStr(), false ); // extraParam
        String giftUsername = SecurityUtil.filterStr( request.readStr() );
        String giftNote = SecurityUtil.filterStr( request.readStr(), false ); // wrapping note
        GameManager game = ixlevan.System.get().getGameMgr();
        CatalogProduct product = game.getCatalog().getProduct( productId );
        // A missing or non-giftable product is only logged as a warning; the client gets no
        // message.
        if( product == null || !product.isGiftable( session.getUser() ) )
        {
            ixlevan.System.get().getLogger().warning( this,
                    String.format( "User #%d cannot buy #%d from the Catalog. (bad permissions etc)", session.getUser()
                            .id, productId ) );
            return;
        }
        int receiverId = game.getUserMgr().getUserId( giftUsername );
        // A user id of 0 is treated as no such user, and the client is told the receiver was not
        // found.
        if( receiverId == 0 )
        {
            session.send( GiftReceiverNotFoundMessageComposer.compose( giftUsername ) );
            return;
        }
        // todo: respect page parameter
        if( !game.getCatalog().purchaseAsGift( product, session.getUser(), purchaseData, receiverId, giftNote ) )
        {
            session.sendNotif( String.format(
                    "Purchase of catalog product #%d failed, you will not " +
                            "be billed. Please try again in a " +
                            "few minutes. If this keeps happening, please " +
                            "contact Support.", product.id ) );
            return;
        }
        // Billing happens only after purchaseAsGift reports success; a failed purchase returns
        // earlier with a notice, so the buyer is not charged for it.
        game.getCatalog().billUser( session, product );
        session.send( PurchaseOKMessageComposer.compose( product ) );
    }
}
