/*
 * Resolves each of the session's favourite room ids to its room and sends the list as a search
 * result.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.ArrayList;
import java.util.List;

public class MyFavouriteRoomsSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        List<Integer> favorites = session.getFavoriteRooms().getFavorites();
        RoomManager roomMgr = System.get().getGameMgr().getRoomMgr();
        List<Room> rooms = new ArrayList<Room>();

        for (int roomId : favorites)
        {
            Room room = roomMgr.getRoomInfo(roomId);

            // Ids whose lookup returns null, such as a deleted room, are skipped, so the list can
            // be shorter than the favourites. The remaining rooms keep favourite order.
            if (room != null)
            {
                rooms.add(room);
            }
        }

        // The leading values differ from one search handler to the next; this pair is fixed for
        // favourites.
        session.send(GuestRoomSearchResultMessageComposer.compose(0, 6, "", rooms));
    }
}
