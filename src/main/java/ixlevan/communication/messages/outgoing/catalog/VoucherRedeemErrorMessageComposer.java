package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.net.protocol.ServerMessage;

public class VoucherRedeemErrorMessageComposer {
    public static ServerMessage compose(int code) {
        ServerMessage msg = ServerMessage.create(213);

        msg.appendInt(code);

        return msg;
    }
}
