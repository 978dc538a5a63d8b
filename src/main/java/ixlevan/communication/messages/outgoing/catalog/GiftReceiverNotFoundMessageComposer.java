/*
 * Builds the notice that a gift's receiver was not found: a true flag, then the username given.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class GiftReceiverNotFoundMessageComposer {
    public static ServerMessage compose(String username) {
        ServerMessage msg = ServerMessage.create(EServerMessage.GiftReceiverNotFound);

        msg.appendBool(true);
        msg.appendStr(username);

        return msg;
    }
}
