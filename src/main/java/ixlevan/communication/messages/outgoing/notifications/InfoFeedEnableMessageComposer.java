package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.net.protocol.ServerMessage;

public class InfoFeedEnableMessageComposer
{
    public static ServerMessage compose(boolean enabled, boolean unused)
    {
        ServerMessage msg = ServerMessage.create(517);
        msg.appendBool(enabled);
        return msg;
    }
}
