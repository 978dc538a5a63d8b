package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

public class RoomInviteMessageComposer
{
    public static ServerMessage compose(MessengerBuddy sender, String message)
    {
        ServerMessage msg = ServerMessage.create(135);
        msg.appendInt(sender.userId);
        msg.appendStr(message);
        return msg;
    }
}
