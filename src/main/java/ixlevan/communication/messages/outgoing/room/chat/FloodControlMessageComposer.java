/*
 * Builds the flood control notice carrying one int, the number of seconds supplied by the caller.
 */
package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class FloodControlMessageComposer
{
    public static ServerMessage compose(int seconds)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FloodControl);
        msg.appendInt(seconds);
        return msg;
    }
}
