/*
 * Reads a room id and then a password string, in that wire order, and passes both to the session's
 * access check for that room.
 */
package ixlevan.communication.messages.incoming.room.session;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class OpenFlatConnectionHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		int roomId = request.readInt();
		String password = request.readStr();
		
		session.tryGetRoomAccess(roomId, password);
	}
}
