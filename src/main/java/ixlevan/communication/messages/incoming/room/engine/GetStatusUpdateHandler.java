package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetStatusUpdateHandler implements RequestHandler
{
	/**
	 * Accepted without any reply, and the request body is never read.
	 */
	@Override
	public void handle(Session session, ClientMessage request)
	{
        	// Not sure if we need to do anything here.
	}
}
