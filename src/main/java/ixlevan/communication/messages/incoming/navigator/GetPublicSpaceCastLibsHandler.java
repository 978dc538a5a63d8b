/*
 * Looks up a room by id and sends that room's cast library message only when the room is a public
 * room.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.PublicSpaceCastLibsMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetPublicSpaceCastLibsHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // TODO check to see if this is a real use for this
        int roomId = request.readInt();
        RoomManager mgr = System.get().getGameMgr().getRoomMgr();
        Room room = mgr.getRoomInfo(roomId);

        // Missing or non-public rooms get no reply. GetGuestRoomHandler applies the opposite,
        // guest-only check.
        if (room != null && room.isPublicRoom())
        {
            session.send(PublicSpaceCastLibsMessageComposer.compose(room));
        }
    }
}
