/*
 * Reads the three integer fields of the report in order and discards them; no state changes and
 * nothing is sent back.
 */
package ixlevan.communication.messages.incoming.tracking;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class LatencyPingReportHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		request.readInt();
		request.readInt();
		request.readInt();
	}
}
