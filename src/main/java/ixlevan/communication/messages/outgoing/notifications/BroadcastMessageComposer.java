package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.net.protocol.ServerMessage;

public class BroadcastMessageComposer
{
    public static ServerMessage compose(String message)
    {
        ServerMessage msg = ServerMessage.create(139);
        msg.appendStr(message);
        return msg;
    }
}
