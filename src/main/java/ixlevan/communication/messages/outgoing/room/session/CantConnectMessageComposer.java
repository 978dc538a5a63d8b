package ixlevan.communication.messages.outgoing.room.session;

import ixlevan.net.protocol.ServerMessage;

public class CantConnectMessageComposer
{
    public static ServerMessage compose(int reason)
    {
        ServerMessage msg = ServerMessage.create(224);
        msg.appendInt(reason);
        return msg;
    }
}
