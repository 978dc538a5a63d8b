/*
 * Moves one respect point from the sender to an occupant of the same room and broadcasts the
 * receiver's update to everyone there.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.RespectNotificationMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RespectUserHandler implements RequestHandler {

	@Override
	public void handle(Session session, ClientMessage request) {
		int receiverId = request.readInt();
		// The receiver id is always read first; the sender must be in a room and hold at least one
		// point.
		if (session.inRoom() && session.getUser().respectPoints > 0) {
			
			RoomUser receiver = session.getRoom().getUserByUserId(receiverId);
			if (receiver != null) {
				// Both counters change only once the receiver is found, so an unknown id costs the
				// sender nothing.
				receiver.getInfo().respect++;
				session.getUser().respectPoints--;
				session.getRoom().broadcast(RespectNotificationMessageComposer.compose(receiver));
			}
			
		}
	}
}
