/*
 * Answers a session-parameters request with a fixed date format and client path. The request body
 * is never read.
 */
package ixlevan.communication.messages.incoming.handshake;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.handshake.SessionParamsMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetSessionParametersHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		String dateFormat = "dd-MM-yyyy";
		String clientUrl = "/client";
		// Both values are literals, so every session receives the same pair.
		session.send(SessionParamsMessageComposer.compose(dateFormat, clientUrl));
	}

}
