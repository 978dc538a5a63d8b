/*
 * Adds a user, found by username, to the caller's ignore list both in the session map and through
 * the user manager, then confirms with an ignored result.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.IgnoreResultMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.users.UserManager;
import ixlevan.net.protocol.ClientMessage;

public class IgnoreUserHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		String username = request.readStr();
		UserManager userMgr = ixlevan.System.get().getGameMgr().getUserMgr();
		User user = userMgr.getUserByUsername(username);
		if (user == null) {
			return;
		}
		// Only a strictly higher role level is refused with a notice, so level 3 may ignore level
		// 3 but not level 4.
		if (user.role.level >  session.getUser().role.level) {
			session.sendNotif(Locale._I("You cannot ignore users with a higher level."));
			return;
		}
		// A user who is already ignored gets no second entry and no reply.
		if (!session.hasIgnoredUser(user.id)) {
			session.getIgnoredUsers().put(user.id, user.username);
			userMgr.ignoreUser(session.getUser().id, user.id);
			session.send(IgnoreResultMessageComposer.compose(IgnoreResultMessageComposer.IGNORED));
		}
	}
}
