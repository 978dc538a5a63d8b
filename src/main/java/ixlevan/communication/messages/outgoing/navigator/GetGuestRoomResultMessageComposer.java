/*
 * Builds the single-room details reply: the enterRoom flag, then the same room block search
 * results use via GuestRoomSearchResultMessageComposer.serializeRoom, then two trailing false
 * flags.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class GetGuestRoomResultMessageComposer
{
    public static ServerMessage compose(Room room, boolean enterRoom)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.GetGuestRoomResult);
        msg.appendBool(enterRoom);
        GuestRoomSearchResultMessageComposer.serializeRoom(room, msg);
        msg.appendBool(false);
        msg.appendBool(false);
        return msg;
    }
}
