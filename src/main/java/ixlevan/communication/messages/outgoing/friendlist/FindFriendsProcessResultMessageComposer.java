/*
 * Builds the find-friends result packet, which carries one integer identifying a room.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class FindFriendsProcessResultMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FindFriendsProcessResult);
        // A null room is allowed and is sent as id 0, so callers can report "no room" without
        // building a Room.
        msg.appendInt(room != null ? room.id : 0);
        return msg;
    }
}
