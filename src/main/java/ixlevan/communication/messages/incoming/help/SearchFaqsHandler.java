/*
 * Receives a FAQ search request, reads nothing from it and sends no reply.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class SearchFaqsHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
	}
}
