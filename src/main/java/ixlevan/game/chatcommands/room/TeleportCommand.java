/*
 * Toggles teleporting for the caller's own room user and whispers whether it is now enabled or
 * disabled.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class TeleportCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		RoomUser user = session.getRoomUser();
		user.teleportEnabled = !user.teleportEnabled;

		// The state word is localized separately before it is placed in the sentence.
		String status = Locale._I(user.teleportEnabled ? "enabled" : "disabled");
		session.sendWhisperNotif(Locale._I("Teleport is now %s.", status));
	}
}
