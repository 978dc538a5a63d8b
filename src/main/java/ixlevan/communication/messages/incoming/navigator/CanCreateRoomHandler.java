/*
 * Tells the client whether the user may create another room, and sends the configured per-user
 * limit along with the yes/no answer.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.CanCreateRoomMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class CanCreateRoomHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        GameManager gameMgr = System.get().getGameMgr();
        int limit = gameMgr.getProperties().getInt("game.rooms.maxperuser");
        // A limit of 0 means no cap, and the override_maxrooms right also skips the count.
        // Otherwise the count decides: with a limit of 5, a user owning 5 rooms gets false and one
        // owning 4 gets true.
        boolean canCreate = limit == 0
            || session.getUser().rights.contains("override_maxrooms") ||
            gameMgr.getRoomMgr().getRoomCountForUser(session.getUser().id) < limit;

        session.send(CanCreateRoomMessageComposer.compose(canCreate, limit));
    }
}
