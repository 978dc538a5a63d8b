/*
 * Builds the recycler status as two fixed ints, 2 then 0, independent of any caller input or
 * server state.
 */
package ixlevan.communication.messages.outgoing.recycler;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class RecyclerStatusMessageComposer
{
    public static ServerMessage compose()
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RecyclerStatus);
        msg.appendInt(2);
        msg.appendInt(0);
        return msg;
    }
}
