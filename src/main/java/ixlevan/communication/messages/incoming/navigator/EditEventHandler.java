/*
 * Lets the owner of the sender's current room update that room's active event, then broadcasts the
 * updated event to everyone in the room.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.RoomEventMessageComposer;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class EditEventHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        if (session.inRoom() && session.getRoomUser().hasRoomOwner)
        {
            RoomEvent event = session.getRoom().getEvent();

            if (event != null)
            {
                // All four fields are read before any comparison, which keeps the reads in wire
                // order. Name, description and tags are overwritten in place.
                int newCategoryId = request.readInt();
                event.name = SecurityUtil.filterStr(request.readStr());
                event.description = SecurityUtil.filterStr(request.readStr());
                event.tags = SecurityUtil.filterStrArray(request.readStrArray());

                // A category change goes through the event manager rather than a plain field
                // write, and only when the id differs: 3 to 5 triggers it, 3 to 3 does not.
                if (newCategoryId != event.categoryId)
                {
                    RoomEventManager mgr = System.get().getGameMgr().getRoomEventMgr();
                    mgr.updateEventCategory(event, newCategoryId);
                }

                session.getRoom().broadcast(RoomEventMessageComposer.compose(event));
            }
        }
    }
}
