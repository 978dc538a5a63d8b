/*
 * Builds a whisper message using the shared chat body from ChatMessageComposer.serializeChat, with
 * the gesture always fixed at 0.
 */
package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

public class WhisperMessageComposer
{
    public static ServerMessage compose(RoomAvatar avatar, String message)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Whisper);
        ChatMessageComposer.serializeChat(avatar, message, 0, msg);
        return msg;
    }
}
