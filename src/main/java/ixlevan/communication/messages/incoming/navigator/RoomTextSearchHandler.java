/*
 * Runs a free-text guest room search with trimmed, filtered criteria and sends the matches with
 * the criteria echoed back.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class RoomTextSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // Unlike the tag search, the whole string is kept. Trimming first turns input made only of
        // spaces into an empty string, which gets no reply.
        String criteria = SecurityUtil.filterStr(request.readStr().trim());

        if (criteria.length() > 0)
        {
            GameManager gameMgr = System.get().getGameMgr();
            int maxResults = gameMgr.getProperties().getInt("game.rooms.navigator.search.maxresults");
            // The result count comes from the game.rooms.navigator.search.maxresults property, as
            // in the tag search.
            List<Room> rooms = gameMgr.getRoomMgr().getGuestRoomSearchResult(criteria, maxResults, false);

            session.send(GuestRoomSearchResultMessageComposer.compose(1, 9, criteria, rooms));
        }
    }
}
