package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class DoorbellMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage msg = ServerMessage.create(91);
        msg.appendStr(user != null ? user.username : "");
        return msg;
    }
}
