package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class FlatControllerRemovedMessageComposer
{
    public static ServerMessage compose(RoomInstance room, int userId)
    {
        ServerMessage msg = ServerMessage.create(511);
        msg.appendInt(room.getInfo().id);
        msg.appendInt(userId);
        return msg;
    }
}
