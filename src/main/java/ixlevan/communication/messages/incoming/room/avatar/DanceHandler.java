/*
 * Sets the dance id of the caller's room avatar from the request and broadcasts it to the room;
 * sessions without a room avatar are ignored.
 */
package ixlevan.communication.messages.incoming.room.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.action.DanceMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class DanceHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		int danceId = request.readInt();

		// Out-of-range ids are not rejected but fall back to 0, so both 7 and -1 are broadcast as
		// dance 0.
		if (danceId < 0 || danceId > 4) // TODO: provide a function to access dance count
			danceId = 0;
		
		RoomUser user = session.getRoomUser();

		if (user != null)
		{
			user.unidle();
			user.stopCarryItem();
			user.danceId = danceId;
			session.getRoom().broadcast(DanceMessageComposer.compose(user));
		}
	}
}
