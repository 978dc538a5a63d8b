/*
 * Takes the call-guide-bot request for a session; handle reads nothing from the message and has no
 * effect.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class CallGuideBotHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		// TODO: Implement CallGuideBotHandler
	}
}
