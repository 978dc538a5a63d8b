/*
 * Receives its request and does nothing: no field is read, no state changes and no reply goes out.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class ChangeEmailHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
	}
}
