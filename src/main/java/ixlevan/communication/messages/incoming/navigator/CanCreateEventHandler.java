/*
 * Asks RoomEvent whether this session may create a room event and sends the resulting code
 * straight back to the client.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.CanCreateRoomEventMessageComposer;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class CanCreateEventHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // CreateEventHandler runs the same check and goes on only when it returns ERROR_NONE.
        int result = RoomEvent.canCreateRoomEvent(session);
        session.send(CanCreateRoomEventMessageComposer.compose(result));
    }
}
