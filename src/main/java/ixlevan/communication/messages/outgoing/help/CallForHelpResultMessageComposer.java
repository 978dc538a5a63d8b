package ixlevan.communication.messages.outgoing.help;

import ixlevan.net.protocol.ServerMessage;

public class CallForHelpResultMessageComposer
{
    public static ServerMessage compose(int result)
    {
        ServerMessage msg = ServerMessage.create(321);
        msg.appendInt(result);
        return msg;
    }
}
