/*
 * Builds the reply to a room-event creation check: a flag that is true only when errorCode equals
 * RoomEvent.ERROR_NONE, then the code itself.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.net.protocol.ServerMessage;

public class CanCreateRoomEventMessageComposer
{
    public static ServerMessage compose(int errorCode)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.CanCreateRoomEvent);
        msg.appendBool(errorCode == RoomEvent.ERROR_NONE);
        msg.appendInt(errorCode);
        return msg;
    }
}
