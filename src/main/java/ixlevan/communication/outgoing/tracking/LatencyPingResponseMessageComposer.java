package ixlevan.communication.outgoing.tracking;

import ixlevan.net.protocol.ServerMessage;

public class LatencyPingResponseMessageComposer
{
    public static ServerMessage compose(int requestId)
    {
        ServerMessage msg = ServerMessage.create(354);
        msg.appendInt(requestId);
        return msg;
    }
}
