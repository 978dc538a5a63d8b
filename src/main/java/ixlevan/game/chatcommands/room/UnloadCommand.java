/*
 * Asks the caller's current room to unload if the caller has room-owner rights, and otherwise does
 * nothing and sends no reply.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class UnloadCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		if (session.getRoomUser().hasRoomOwner) {
			session.getRoom().requestUnload();
		}
	}
}
