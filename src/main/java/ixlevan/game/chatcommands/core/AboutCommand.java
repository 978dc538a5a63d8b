/*
 * Builds a system notification from the server version, a fixed credits block and a pointer to the
 * stats command, then sends it to the caller; any arguments are ignored.
 */
package ixlevan.game.chatcommands.core;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class AboutCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		StringBuilder notif = new StringBuilder();
		ixlevan.System sys = ixlevan.System.get();

		// Build notif
		notif.append(sys.getVersionString());
		// Lines in the notification are separated by "\r", and a doubled "\r" leaves a blank line.
		notif.append("\r");
		notif.append("Copyright (C) 2010-2012 - Sam 'Sammy'\r");
		notif.append("HABBO is a registered trademark of Sulake Corporation Oy. (www.sulake.com)\r\r");
		notif.append("Type :stats for system information.\r");

		// Send notif
		session.sendSystemNotif(notif.toString());
	}
}
