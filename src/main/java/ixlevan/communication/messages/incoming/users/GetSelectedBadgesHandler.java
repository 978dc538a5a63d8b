/*
 * For a user inside a room, looks up another occupant by user id and sends back that occupant's
 * badges; an id not in the room gets no reply.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.UserBadgesMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetSelectedBadgesHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		// Returns before reading the id, so a request from outside a room is ignored.
		if (!session.inRoom()) {
			return;
		}
		int userId = request.readInt();
		RoomUser roomUser = session.getRoom().getUserByUserId(userId);
		if (roomUser != null) {
			session.send(UserBadgesMessageComposer.compose(roomUser));
		}
	}
}
