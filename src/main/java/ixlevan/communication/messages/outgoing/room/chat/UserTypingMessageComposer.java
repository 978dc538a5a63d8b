package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class UserTypingMessageComposer
{
    public static ServerMessage compose(RoomUser user, boolean typing)
    {
        ServerMessage msg = ServerMessage.create(361);
        msg.appendInt(user.avatarId);
        msg.appendBool(typing);
        return msg;
    }
}
