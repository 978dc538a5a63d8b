/*
 * Reports a successful voucher redemption with a body-less message taken from the shared per-type
 * cache, so it must never be appended to.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class VoucherRedeemOkMessageComposer {
    public static ServerMessage compose() {
        return SimpleEventComposer.compose(EServerMessage.VoucherRedeemOk);
    }
}
