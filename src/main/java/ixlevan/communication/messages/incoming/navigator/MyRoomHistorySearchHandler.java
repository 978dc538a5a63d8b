/*
 * Sends the user's recently visited guest rooms, passing 30 as the limit to the room manager.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class MyRoomHistorySearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomManager mgr = System.get().getGameMgr().getRoomMgr();
        List<Room> rooms = mgr.getRecentGuestRoomsForUser(session.getUser().id, 30);

        // The search term is empty because the history takes no criteria from the request.
        session.send(GuestRoomSearchResultMessageComposer.compose(7, 0, "", rooms));
    }
}
