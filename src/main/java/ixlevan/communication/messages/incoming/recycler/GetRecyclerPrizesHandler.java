/*
 * Replies to a request for recycler prizes by sending the composed prize message to the same
 * session; no fields of the request are read.
 */
package ixlevan.communication.messages.incoming.recycler;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.recycler.RecyclerPrizesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetRecyclerPrizesHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		session.send(RecyclerPrizesMessageComposer.compose());
	}
}
