/*
 * Replies only to the requesting session with the furniture alias message, which the composer
 * builds anew on every request; nothing is read and room membership is not checked.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.FurnitureAliasesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetFurnitureAliasesHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		// TODO: implement room loader function that caches this data.
		session.send(FurnitureAliasesMessageComposer.compose());
	}
}
