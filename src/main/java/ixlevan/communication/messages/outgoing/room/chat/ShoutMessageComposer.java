/*
 * Builds a shout message that differs from normal chat only in its header; the body comes from
 * ChatMessageComposer.serializeChat with the caller's gesture.
 */
package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

public class ShoutMessageComposer
{
    public static ServerMessage compose(RoomAvatar avatar, String message, int gesture)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Shout);
        ChatMessageComposer.serializeChat(avatar, message, gesture, msg);
        return msg;
    }
}
