/*
 * Receives an infobus enter request, reads nothing from it and sends no reply.
 */
package ixlevan.communication.messages.incoming.infobus;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class EnterInfobusHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
	}

}
