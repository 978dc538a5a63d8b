package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.net.protocol.ServerMessage;

public class GenericErrorMessageComposer
{
    public static ServerMessage compose(int code)
    {
        ServerMessage msg = ServerMessage.create(33);
        msg.appendInt(code);
        return msg;
    }
}
