/*
 * Removes the current room's event through the event manager when the sender is in a room and has
 * owner status there. Otherwise the request is ignored and no reply is sent.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class CancelEventHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        if (session.inRoom())
        {
            RoomEvent event = session.getRoom().getEvent();

            // Owner status is read from the room user, not from the user account.
            if (event != null && session.getRoomUser().hasRoomOwner)
            {
                RoomEventManager mgr = System.get().getGameMgr().getRoomEventMgr();
                mgr.removeEvent(event);
            }
        }
    }
}
