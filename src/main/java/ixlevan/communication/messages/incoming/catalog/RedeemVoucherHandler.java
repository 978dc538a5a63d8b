package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.VoucherRedeemErrorMessageComposer;
import ixlevan.communication.messages.outgoing.catalog.VoucherRedeemOkMessageComposer;
import ixlevan.game.catalog.ContentVoucher;
import ixlevan.game.catalog.VoucherManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles attempted redeemation of vouchers.
 */
public class RedeemVoucherHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        VoucherManager voucherMgr = ixlevan.System.get().getGameMgr().getVoucherMgr();
        // Unknown codes get error 1 and nothing else changes.
        ContentVoucher voucher = voucherMgr.getVoucher( request.readStr() );
        if( voucher == null )
        {
            session.send( VoucherRedeemErrorMessageComposer.compose( 1 ) );
            return;
        }
        // remove the voucher so it can't be used more than once
        voucherMgr.deleteVoucher( voucher.code );
        // todo: vouchers using catalog items produce an InventoryItem, so handle vouchers honestly
        if( voucher.type.equals( "credits" ) )
        {
            // For "credits" vouchers, data holds the credit amount as text.
            int credits = GameUtil.parseInt( voucher.data );
            // Credits are changed in memory first, then saved, then the new balance is sent.
            session.getUser().credits += credits;
            session.getUser().saveCurrencies();
            session.sendCreditBalance();
        }
        // Vouchers of any other type are still deleted and acknowledged, but grant nothing here.
        session.send( VoucherRedeemOkMessageComposer.compose() );
    }
}
