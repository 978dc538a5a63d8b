package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.net.protocol.ServerMessage;

public class GiftReceiverNotFoundMessageComposer {
    public static ServerMessage compose(String username) {
        ServerMessage msg = ServerMessage.create(76);

        msg.appendBool(true);
        msg.appendStr(username);

        return msg;
    }
}
