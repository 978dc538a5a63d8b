/*
 * Sets or clears whom the caller's room user follows. An empty argument clears the current target,
 * and any other value looks up that username in the caller's room.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class FollowUserCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		RoomUser self = session.getRoomUser();

		if (args[0].isEmpty()) {
			if (self.follow != null) {
				// The follow target may be something other than a RoomUser. Only a RoomUser gets
				// named in the notice, but any target is cleared.
				if (self.follow instanceof RoomUser) {
					session.sendWhisperNotif(Locale._I("No longer following %s.",
						((RoomUser)self.follow).getInfo().username));
				}

				self.follow = null;
			}
		}
		else {
			RoomUser user = session.getRoom().getUserByUsername(args[0]);

			// Unknown names and the caller's own name are ignored without a reply.
			if (user != null && user != self) {
				self.follow = user;
				session.sendWhisperNotif(Locale._I("Now following %s.", user.getInfo().username));
			}
		}
	}
}
