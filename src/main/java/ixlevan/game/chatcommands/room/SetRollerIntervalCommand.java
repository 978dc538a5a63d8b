/*
 * Parses the first argument and sets it as the roller engine interval for the caller's room, then
 * whispers the value back in milliseconds.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RollerEngine;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;
import ixlevan.game.util.GameUtil;

public class SetRollerIntervalCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		int interval = GameUtil.parseInt(args[0]);
		RollerEngine rollers = session.getRoom().getRollers();

		// The parsed value is passed on unchanged.
		rollers.setIntervalTime(interval);

		session.sendWhisperNotif(Locale._I("RollerEngine interval is now %d ms.", interval));
	}
}
