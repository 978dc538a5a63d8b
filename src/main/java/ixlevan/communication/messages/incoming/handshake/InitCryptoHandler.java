/*
 * Handles the crypto-init request by passing it unchanged to a session-parameters handler, so the
 * client gets the same reply as a direct parameters request.
 */
package ixlevan.communication.messages.incoming.handshake;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class InitCryptoHandler implements RequestHandler {
	private GetSessionParametersHandler handler = new GetSessionParametersHandler();
	
	@Override
	public void handle(Session session, ClientMessage request) {
		handler.handle(session, request);
	}

}
