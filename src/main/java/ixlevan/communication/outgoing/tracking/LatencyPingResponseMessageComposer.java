/*
 * Answers a latency ping by echoing the caller's request id back in a packet of its own type.
 */
package ixlevan.communication.outgoing.tracking;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class LatencyPingResponseMessageComposer
{
    public static ServerMessage compose(int requestId)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.LatencyPingResponse);
        msg.appendInt(requestId);
        return msg;
    }
}
