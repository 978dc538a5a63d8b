/*
 * Forwards a user kick to the moderation center with the caller's user id and the first two
 * arguments passed through unchanged.
 */
package ixlevan.game.chatcommands.moderation;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class UserKickCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		ModerationCenter modCtr = ixlevan.System.get().getGameMgr().getModerationCenter();
		// Requires at least two arguments.
		modCtr.issueUserKick(session.getUser().id, args[0], args[1]);
	}
}
