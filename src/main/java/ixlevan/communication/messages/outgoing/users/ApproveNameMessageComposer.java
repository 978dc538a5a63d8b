/*
 * Sends the result of a name check as an ApproveName message that holds only the error code the
 * caller passes in.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class ApproveNameMessageComposer {
    public static ServerMessage compose(int errorCode) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ApproveName);
        msg.appendInt(errorCode);
        return msg;
    }
}
