/*
 * Builds a new room event from the request and registers it with the event manager, attached to
 * the room the sender is in.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class CreateEventHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // Any code other than ERROR_NONE drops the request before anything is read or sent.
        if (RoomEvent.canCreateRoomEvent(session) != RoomEvent.ERROR_NONE)
        {
            return;
        }

        RoomEvent event = new RoomEvent();
        // Fields are read in wire order: category id, name, description, then tags. The text
        // fields are filtered, while the room and the start time come from the server, not the
        // client.
        event.categoryId = request.readInt();
        event.name = SecurityUtil.filterStr(request.readStr());
        event.description = SecurityUtil.filterStr(request.readStr());
        event.tags = SecurityUtil.filterStrArray(request.readStrArray());
        event.room = session.getRoom().getInfo();
        event.startTime = GameUtil.getCurrentDateTime();

        RoomEventManager mgr = System.get().getGameMgr().getRoomEventMgr();
        mgr.addEvent(event);
    }
}
