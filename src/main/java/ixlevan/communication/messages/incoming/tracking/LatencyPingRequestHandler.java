/*
 * Echoes one integer: it is read from the request and passed unchanged into the response sent back
 * to the same session, so a request carrying 42 gets a reply carrying 42.
 */
package ixlevan.communication.messages.incoming.tracking;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.outgoing.tracking.LatencyPingResponseMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class LatencyPingRequestHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		int value = request.readInt();
		session.send(LatencyPingResponseMessageComposer.compose(value));
	}
}
