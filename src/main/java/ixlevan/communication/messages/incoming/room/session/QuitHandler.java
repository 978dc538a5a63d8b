/*
 * Removes the session from its current room when the client asks to leave; the request body is not
 * read.
 */
package ixlevan.communication.messages.incoming.room.session;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class QuitHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		session.kickFromRoom();
	}
}
