/*
 * Builds the notice that a user got rights in a room: the room id, then the target user's id and
 * username, all read through the getInfo() of the instance and the user.
 */
package ixlevan.communication.messages.outgoing.roomsettings;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class FlatControllerAddedMessageComposer
{
    public static ServerMessage compose(RoomInstance room, RoomUser target)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FlatControllerAdded);
        msg.appendInt(room.getInfo().id);
        msg.appendInt(target.getInfo().id);
        msg.appendStr(target.getInfo().username);
        return msg;
    }
}
