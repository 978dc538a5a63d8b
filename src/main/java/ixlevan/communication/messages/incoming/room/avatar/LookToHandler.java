/*
 * Turns the caller's room avatar toward a tile given as two ints; when getTile returns null,
 * nothing happens.
 */
package ixlevan.communication.messages.incoming.room.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class LookToHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (session.inRoom())
		{
			// Java evaluates arguments left to right, so the first int read becomes getTile's
			// first argument.
			RoomTile tile = session.getRoom().getMap().getTile(request.readInt(), request.readInt());
			
			if (tile != null)
				session.getRoomUser().lookTo(tile, false);
		}
	}
}
