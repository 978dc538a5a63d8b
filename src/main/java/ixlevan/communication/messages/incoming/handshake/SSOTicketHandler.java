/*
 * Reads one string ticket from the request and passes it to the session's authenticate method. No
 * reply is sent from here.
 */
package ixlevan.communication.messages.incoming.handshake;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class SSOTicketHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		String ticket = request.readStr();
		session.authenticate(ticket);
	}
}
