package ixlevan.communication.messages.outgoing.recycler;

import ixlevan.net.protocol.ServerMessage;

public class RecyclerPrizesMessageComposer
{
    public static ServerMessage compose()
    {
        ServerMessage msg = ServerMessage.create(506);
        msg.appendInt(0);
        return msg;
    }
}
