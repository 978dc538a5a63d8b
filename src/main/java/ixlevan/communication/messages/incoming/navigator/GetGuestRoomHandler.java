/*
 * Looks up a room by id and, if it is a guest room, sends its details back with the client's
 * enter-room flag echoed.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GetGuestRoomResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetGuestRoomHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        int roomId = request.readInt();
        // Both values are read before the lookup, so the flag is consumed even when a missing or
        // non-guest room gets no reply.
        boolean enterRoom = request.readBool();
        RoomManager roomMgr = System.get().getGameMgr().getRoomMgr();
        Room room = roomMgr.getRoomInfo(roomId);

        if (room != null && room.isGuestRoom())
        {
            session.send(GetGuestRoomResultMessageComposer.compose(room, enterRoom));
        }
    }
}
