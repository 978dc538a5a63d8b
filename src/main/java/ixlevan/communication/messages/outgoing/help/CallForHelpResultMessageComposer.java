/*
 * Builds the call-for-help result packet carrying one integer result code.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class CallForHelpResultMessageComposer
{
    public static ServerMessage compose(int result)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.CallForHelpResult);
        msg.appendInt(result);
        return msg;
    }
}
