/*
 * Builds a broadcast notice carrying a single text string, passed through unchanged as the
 * message's only field.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class BroadcastMessageComposer
{
    public static ServerMessage compose(String message)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Broadcast);
        msg.appendStr(message);
        return msg;
    }
}
