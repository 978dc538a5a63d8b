package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class PublicSpaceCastLibsMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(453);
        msg.appendInt(room.id);
        msg.appendStr(room.files);
        msg.appendInt(room.id);
        return msg;
    }
}
