/*
 * Builds a notice that a room's info changed, sending only the room id; no changed fields travel
 * in this message.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomInfoUpdatedMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomInfoUpdated);
        msg.appendInt(room.id);
        return msg;
    }
}
