/*
 * Kicks a user from the sender's room when the sender has rights or the room allows anyone to
 * kick.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class KickUserHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage req)
	{
		int userId = req.readInt();
		if (!session.inRoom() || (!session.getRoomUser().hasRoomRights && !session.getRoom().getInfo().allKicking))
			return;

		RoomUser target = session.getRoom().getUserByUserId(userId);
		// Owners can be kicked only by a sender with a higher role level; for example, level 3
		// against level 3 refuses the kick.
		if (target == null || (target.hasRoomOwner && session.getUser().role.level <= target.getInfo().role.level))
			return;

		target.getSession().kickFromRoom();
	}
}
