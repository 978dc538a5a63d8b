/*
 * Accepts the request and ignores it: nothing is read and no reply is sent.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetUsersHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
    {
	}
}
