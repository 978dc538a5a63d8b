/*
 * Sends either the busiest guest rooms overall or the rooms of one navigator category, chosen by a
 * category id parsed from the request.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomCategory;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class PopularRoomsSearchHandler implements DeferredRequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomNavigator navi = System.get().getGameMgr().getNavigator();
        int categoryId = request.readParseFixedInt();
        List<Room> rooms;

        // An id of -1 selects the busiest guest rooms. Any other id must match a category; an id
        // with no matching category returns without a reply.
        if (categoryId == -1)
        {
            rooms = navi.getBusiestGuestRooms();
        }
        else
        {
            RoomCategory category = navi.getCategory(categoryId);

            if (category == null)
            {
                return;
            }

            // The category's own rooms list is handed straight to the composer.
            rooms = category.rooms;
        }

        session.send(GuestRoomSearchResultMessageComposer.compose(1, categoryId, "", rooms));
    }
}
