/*
 * Replies to a recycler status request by sending the composed status message back to the sender;
 * the request's fields are never read.
 */
package ixlevan.communication.messages.incoming.recycler;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.recycler.RecyclerStatusMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetRecyclerStatusHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		session.send(RecyclerStatusMessageComposer.compose());
	}
}
