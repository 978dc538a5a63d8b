/*
 * Lets a room owner ban another user in the room for a fixed time and then kick them out.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class BanUserHandler implements RequestHandler
{
	/**
	 * Ban length passed to addUserBan, in seconds (two minutes).
	 */
	private static final int BAN_DURATION_SECONDS = 120;

	public void handle(Session session, ClientMessage req)
	{
		int userId = req.readInt();

		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
			return;

		RoomUser target = session.getRoom().getUserByUserId(userId);
		
		// Another owner can be banned only by a sender whose role level is strictly higher; equal
		// levels are refused.
		if (target == null || (target.hasRoomOwner && session.getUser().role.level <= target.getInfo().role.level))
			return;

		// The ban is recorded before the kick, so it exists by the time the user leaves.
		session.getRoom().addUserBan(userId, BAN_DURATION_SECONDS);
		target.getSession().kickFromRoom();
	}
}
