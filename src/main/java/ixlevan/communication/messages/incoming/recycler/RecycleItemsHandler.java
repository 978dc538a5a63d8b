/*
 * Receives the request to recycle items; handle reads nothing from the message and sends no reply.
 */
package ixlevan.communication.messages.incoming.recycler;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

// TODO: Implement RecycleItemsHandler
public class RecycleItemsHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage request)
	{ }
}
