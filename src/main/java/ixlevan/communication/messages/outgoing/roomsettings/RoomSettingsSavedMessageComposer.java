package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomSettingsSavedMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(467);
        msg.appendInt(room.id);
        return msg;
    }
}
