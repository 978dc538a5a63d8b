/*
 * Lets a caller with room-owner rights make another user in the same room follow them. It runs the
 * follow command on that user's session, with the caller's username as the argument.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class FollowMeCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		RoomUser self = session.getRoomUser();

		if (!self.hasRoomOwner) {
			session.sendWhisperNotif(Locale._I("You do not have room rights."));
		} else {
			RoomUser user = session.getRoom().getUserByUsername(args[0]);

			// The target must exist, must not be the caller and must have a lower role level than
			// the caller. Otherwise nothing happens and no reply is sent.
			if (user != null && user != self && user.getInfo().role.level < session.getUser().role.level) {
				new FollowUserCommand().handle(user.getSession(), session.getUser().username);

				session.sendWhisperNotif(Locale._I("%s is now following you.",
					user.getInfo().username));
			}
		}
	}
}
