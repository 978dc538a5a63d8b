/*
 * Searches guest rooms by one tag taken from the request, passing the configured maximum result
 * count, and sends the matches.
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

public class RoomTagSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // Only the first space-separated word is used, so "pool party" searches for "pool". An
        // empty tag sends nothing.
        String tag = SecurityUtil.filterStr(request.readStr().split(" ")[0]);

        if (tag.length() > 0)
        {
            GameManager gameMgr = System.get().getGameMgr();
            int maxResults = gameMgr.getProperties().getInt("game.rooms.navigator.search.maxresults");
            // Passing true here, and false in RoomTextSearchHandler, is the only difference
            // between the two lookups.
            List<Room> rooms = gameMgr.getRoomMgr().getGuestRoomSearchResult(tag, maxResults, true);

            session.send(GuestRoomSearchResultMessageComposer.compose(1, 9, tag, rooms));
        }
    }
}
