/*
 * Builds a talk message and holds the chat body that the shout and whisper composers also write.
 */
package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

public class ChatMessageComposer
{
    public static ServerMessage compose(RoomAvatar avatar, String message, int gesture)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Chat);
        serializeChat(avatar, message, gesture, msg);
        return msg;
    }

    /**
     * Body layout shared by three message types: avatarId, text, gesture and two fixed zeros, so
     * changing it changes all three.
     */
    public static void serializeChat(RoomAvatar avatar, String message, int gesture, ServerMessage msg)
    {
        msg.appendInt(avatar.avatarId);
        msg.appendStr(message);
        msg.appendInt(gesture);
        msg.appendInt(0); // links
        msg.appendInt(0); // tracking id
    }
}
