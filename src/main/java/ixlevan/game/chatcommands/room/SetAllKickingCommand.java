/*
 * Toggles whether all users can kick in the caller's room, saves the room settings and whispers
 * the new state.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class SetAllKickingCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		Room room = session.getRoom().getInfo();

		// Each call flips the stored value, so two calls restore it.
		room.allKicking = !room.allKicking;
		room.saveSettings();

		session.sendWhisperNotif(Locale._I("All users can kick: %s.",
				Locale._I(room.allKicking ? "enabled" : "disabled")));
	}
}
