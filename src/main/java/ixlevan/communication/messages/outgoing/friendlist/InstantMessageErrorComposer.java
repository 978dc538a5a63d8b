/*
 * Builds the instant-message error packet: the error code, then the id of the user the error
 * concerns.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class InstantMessageErrorComposer
{
    public static ServerMessage compose(int code, int userId)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.InstantMessageError);
        msg.appendInt(code);
        msg.appendInt(userId);
        return msg;
    }
}
