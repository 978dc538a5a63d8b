/*
 * Builds the confirmation that a room's settings were saved, carrying only the room id.
 */
package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomSettingsSavedMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomSettingsSaved);
        msg.appendInt(room.id);
        return msg;
    }
}
