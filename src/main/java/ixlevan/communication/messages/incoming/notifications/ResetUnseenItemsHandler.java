/*
 * Receives the request to reset unseen items; handle reads nothing from the message and sends no
 * reply.
 */
package ixlevan.communication.messages.incoming.notifications;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

// TODO: Implement ResetUnseenItemsHandler
public class ResetUnseenItemsHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage request)
	{ }
}
