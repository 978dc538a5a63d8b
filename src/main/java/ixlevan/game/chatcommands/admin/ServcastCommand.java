package ixlevan.game.chatcommands.admin;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

/**
 * A servercast is a notification that is sent to all online users.
 */
public class ServcastCommand extends ChatCommandHandler
{
	@Override
	public void handle(Session session, String... args) throws GameError
	{
		// Whether the whole text arrives here depends on this being the last syntax argument. Only
		// the last argument keeps its spaces.
		final String message = args[0];
		
		ixlevan.System.get().getGameMgr().getSessionMgr().sendNotifToAll(message);
	}
}
