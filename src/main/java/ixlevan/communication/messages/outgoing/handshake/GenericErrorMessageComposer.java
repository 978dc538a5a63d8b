/*
 * Builds a generic error packet carrying one integer code.
 */
package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class GenericErrorMessageComposer
{
    public static ServerMessage compose(int code)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.GenericError);
        msg.appendInt(code);
        return msg;
    }
}
