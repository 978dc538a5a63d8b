package ixlevan.communication.messages.outgoing.room.chat;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

public class WhisperMessageComposer
{
    public static ServerMessage compose(RoomAvatar avatar, String message)
    {
        ServerMessage msg = ServerMessage.create(25);
        ChatMessageComposer.serializeChat(avatar, message, 0, msg);
        return msg;
    }
}
