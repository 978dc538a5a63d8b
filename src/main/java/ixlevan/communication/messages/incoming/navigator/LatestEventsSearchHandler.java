/*
 * Returns the events listed under one category as a guest room search result, together with the
 * event manager's category amount.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class LatestEventsSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // The category id arrives as text and is parsed, unlike the plain readInt used elsewhere.
        // The same id is echoed back in the result.
        int categoryId = request.readParseFixedInt();

        RoomEventManager eventMgr = System.get().getGameMgr().getRoomEventMgr();

        List<RoomEvent> events = eventMgr.getEventsForCategory(categoryId);

        session.send(GuestRoomSearchResultMessageComposer.compose(categoryId, eventMgr.getCategoryAmount(), events));
    }
}
