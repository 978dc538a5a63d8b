/*
 * Reports a failed voucher redemption with one integer code, passed through unchanged.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class VoucherRedeemErrorMessageComposer {
    public static ServerMessage compose(int code) {
        ServerMessage msg = ServerMessage.create(EServerMessage.VoucherRedeemError);

        msg.appendInt(code);

        return msg;
    }
}
