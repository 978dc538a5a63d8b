/*
 * Sends the navigator's top-rated guest rooms as a search result. The request body is not read.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Uses the deferred handler interface, like the other navigator list handlers such as
 * PopularRoomsSearchHandler.
 */
public class RoomsWithHighestScoreSearchHandler implements DeferredRequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomNavigator navi = System.get().getGameMgr().getNavigator();
        List<Room> rooms = navi.getTopRatedGuestRooms();

        session.send(GuestRoomSearchResultMessageComposer.compose(2, 0, "", rooms));
    }
}
