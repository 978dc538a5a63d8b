package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.net.protocol.ServerMessage;

public class NavigatorSettingsMessageComposer
{
    public static ServerMessage compose(int homeRoomId)
    {
        ServerMessage msg = ServerMessage.create(455);
        msg.appendInt(homeRoomId);
        return msg;
    }
}
