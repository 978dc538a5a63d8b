/*
 * Removes a user, found by username, from the caller's ignore list in the session map and through
 * the user manager, then confirms with an unignored result.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.IgnoreResultMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.users.UserManager;
import ixlevan.net.protocol.ClientMessage;

public class UnignoreUserHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		String username = request.readStr();
		UserManager userMgr = ixlevan.System.get().getGameMgr().getUserMgr();
		User user = userMgr.getUserByUsername(username);
		// An unknown name or a user who is not currently ignored ends silently, so a repeated
		// request has no effect.
		if (user != null && session.hasIgnoredUser(user.id)) {
			session.getIgnoredUsers().remove(user.id);
			userMgr.unignoreUser(session.getUser().id, user.id);
			session.send(IgnoreResultMessageComposer.compose(IgnoreResultMessageComposer.UNIGNORED));
		}
	}
}
