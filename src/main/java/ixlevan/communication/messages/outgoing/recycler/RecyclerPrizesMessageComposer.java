/*
 * Builds the recycler prize message as a single fixed 0 with no other fields.
 */
package ixlevan.communication.messages.outgoing.recycler;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class RecyclerPrizesMessageComposer
{
    public static ServerMessage compose()
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RecyclerPrizes);
        msg.appendInt(0);
        return msg;
    }
}
