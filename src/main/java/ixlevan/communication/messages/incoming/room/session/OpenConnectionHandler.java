/*
 * Asks the session for access to a room by id with an empty password, after skipping a leading
 * integer that is not used.
 */
package ixlevan.communication.messages.incoming.room.session;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class OpenConnectionHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		request.readInt(); // skipped
		int roomId = request.readInt();
		
		session.tryGetRoomAccess(roomId, "");
	}
}
