/*
 * Builds the typing indicator for one room user: its avatarId and the typing flag supplied by the
 * caller.
 */
package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class UserTypingMessageComposer
{
    public static ServerMessage compose(RoomUser user, boolean typing)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserTyping);
        msg.appendInt(user.avatarId);
        msg.appendBool(typing);
        return msg;
    }
}
