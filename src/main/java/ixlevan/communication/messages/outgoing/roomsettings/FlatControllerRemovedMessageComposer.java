/*
 * Builds the notice that a user lost rights in a room, sending the room id and the given user id;
 * only an id is needed, unlike the added notice, which takes a RoomUser.
 */
package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class FlatControllerRemovedMessageComposer
{
    public static ServerMessage compose(RoomInstance room, int userId)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FlatControllerRemoved);
        msg.appendInt(room.getInfo().id);
        msg.appendInt(userId);
        return msg;
    }
}
