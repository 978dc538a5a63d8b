/*
 * Reads a room id from the request and, when it names an existing guest room, adds that id to the
 * session's favourite rooms. Missing rooms and non-guest rooms are dropped with no reply.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class AddFavouriteRoomHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        int roomId = request.readInt();
        RoomManager mgr = System.get().getGameMgr().getRoomMgr();
        Room room = mgr.getRoomInfo(roomId);

        if (room != null && room.isGuestRoom())
        {
            session.getFavoriteRooms().addFavorite(room.id);
        }
    }
}
