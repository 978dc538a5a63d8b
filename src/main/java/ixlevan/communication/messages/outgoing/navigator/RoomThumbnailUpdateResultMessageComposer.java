/*
 * Builds the outcome of a thumbnail update for one room: the room id followed by the success flag
 * given by the caller.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomThumbnailUpdateResultMessageComposer
{
    public static ServerMessage compose(Room room, boolean success)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomThumbnailUpdateResult);
        msg.appendInt(room.id);
        msg.appendBool(success);
        return msg;
    }
}
