/*
 * Sends the dimmer presets of the current room back to the room owner. Anyone else, or a room
 * without a dimmer, gets no reply.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.furniture.RoomDimmerPresetsMessageComposer;
import ixlevan.game.rooms.items.wall.RoomDimmerItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RoomDimmerGetPresetsHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom())
		{	return;
		}
		
		RoomDimmerItem dimmer = session.getRoom().getRoomDimmer();
		if (dimmer != null && session.getRoomUser().hasRoomOwner)
		{
			session.send(RoomDimmerPresetsMessageComposer.compose(dimmer));
		}
	}
}
