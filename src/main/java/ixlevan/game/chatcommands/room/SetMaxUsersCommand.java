/*
 * Parses the first argument as the new user maximum for the caller's room. It rejects values that
 * are not positive, and otherwise saves the value and confirms it.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;
import ixlevan.game.util.GameUtil;

public class SetMaxUsersCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		int maxUsers = GameUtil.parseInt(args[0]);

		// For example, "0" or "-5" stops here and nothing is saved.
		if (maxUsers <= 0) {
			session.sendWhisperNotif(Locale._I("New user maximum must be higher than zero."));
			return;
		}

		Room room = session.getRoom().getInfo();
		room.usersMax = maxUsers;
		room.saveSettings();

		session.sendWhisperNotif(Locale._I("User maximum updated to %d.", maxUsers));
	}
}
