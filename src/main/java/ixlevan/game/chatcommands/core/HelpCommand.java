/*
 * Answers help in two ways. With an empty argument it lists every registered command the caller
 * can access, each with its description. With a command name it shows that command's usage,
 * description and any required right. An unknown or inaccessible name falls back to the full list
 * by calling handle again with an empty string.
 */
package ixlevan.game.chatcommands.core;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.chatcommands.ChatCommandManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class HelpCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		ChatCommandManager cmdMgr = ixlevan.System.get().getGameMgr().getChatCmdMgr();

		// args[0] must exist. An empty string, not null, selects list mode, and the fallback call
		// below passes exactly that.
		if (args[0].isEmpty()) {
			// Build notif
			StringBuilder notif = new StringBuilder();
			notif.append(Locale._I("The following chatcommands are available for you:"));
			notif.append("\r\r");
			for (ChatCommandHandler cmd : cmdMgr.getAllCommands()) {
				if (cmd.isAccessibleTo(session.getUser())) {
					notif.append(COMMAND_HEAD);
					notif.append(cmd.getCommand());
					notif.append("\t\t");
					notif.append(cmd.getDescription());
					notif.append("\r\r");
				}
			}
			notif.append(Locale._I("End of command list."));

			// Send notif
			session.sendSystemNotif(notif.toString());
		}
		else {
			// Attempt to find the command
			ChatCommandHandler cmd = cmdMgr.getCommand(args[0]);

			// A command the caller cannot access is handled like a missing one, so it gets the
			// general list and not its usage.
			if (cmd != null && cmd.isAccessibleTo(session.getUser())) {
				// Build notif
				StringBuilder notif = new StringBuilder();
				notif.append(cmd.getUsage());
				notif.append("\r\r");
				notif.append(cmd.getDescription());
				// Commands with no required right skip this extra section.
				if (cmd.getRequiredRight() != null) {
					notif.append("\r\r");
					notif.append(Locale._I("Required right: %s", cmd.getRequiredRight()));
				}

				// Send notif
				session.sendNotif(notif.toString());
			}
			else {
				// If no such command exists, just display the general list
				this.handle(session, "");
			}
		}
	}
}
