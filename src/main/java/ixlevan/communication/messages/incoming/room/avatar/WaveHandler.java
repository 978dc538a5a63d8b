/*
 * Makes the caller's room avatar wave when the session is in a room; nothing is read from the
 * request.
 */
package ixlevan.communication.messages.incoming.room.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class WaveHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (session.inRoom())
			session.getRoomUser().wave();
	}
}
