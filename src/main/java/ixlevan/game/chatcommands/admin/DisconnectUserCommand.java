/*
 * Admin chat command that ends the session of an online user found by username, or the sender's
 * own session when no name is given, and whispers the outcome to the sender.
 */
package ixlevan.game.chatcommands.admin;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.sessions.SessionManager;
import ixlevan.game.util.GameError;

public class DisconnectUserCommand extends ChatCommandHandler
{
	@Override
	public void handle(final Session session, String...args) throws GameError
	{
		// The default is written back into args[0], so the lookup and the "no user" reply use the
		// sender's name.
		if (args[0].isEmpty())
			args[0] = session.getUser().username;
		
		final SessionManager sessionMgr = ixlevan.System.get().getGameMgr().getSessionMgr();
		final Session target = sessionMgr.getSessionByUsername(args[0]);
		
		if (target == null)
		{
			session.sendWhisperNotif(Locale._I("No user named '%s' online.", args[0]));
		}
		else
		{
			// The end reason records who issued the disconnect.
			target.end(String.format("disconnected by %s", session.getUser().username));
			session.sendWhisperNotif(Locale._I("Disconnected %s.", target.getUser().username));
		}
	}
}
