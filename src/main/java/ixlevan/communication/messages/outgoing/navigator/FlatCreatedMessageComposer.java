/*
 * Builds the reply after a room is created, carrying only the room's id followed by its name, both
 * read from the given Room.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class FlatCreatedMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FlatCreated);
        msg.appendInt(room.id);
        msg.appendStr(room.name);
        return msg;
    }
}
