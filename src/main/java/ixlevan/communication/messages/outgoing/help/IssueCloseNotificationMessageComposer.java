package ixlevan.communication.messages.outgoing.help;

import ixlevan.net.protocol.ServerMessage;

public class IssueCloseNotificationMessageComposer
{
    public static ServerMessage compose(int result)
    {
        ServerMessage msg = ServerMessage.create(540);
        msg.appendInt(result);
        return msg;
    }
}
