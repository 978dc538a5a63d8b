/*
 * Builds the packet that sends the client to a room: a flag for whether it is a public room, then
 * the room id.
 */
package ixlevan.communication.messages.outgoing.room.session;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomForwardMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomForward);
        msg.appendBool(room.isPublicRoom());
        msg.appendInt(room.id);
        return msg;
    }
}
