/*
 * Wired condition that passes when the room's current user count is at least the number written in
 * its text.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.util.GameUtil;

public class UsersInRoomCondition extends TextValueCondition {
	@Override
	public boolean evaluate(RoomUser user) {
		final int required = GameUtil.parseInt(getText());
		// The room is reached through the user, so a non-null user is required.
		final int current = user.getRoom().getInfo().usersNow;

		return current >= required;
	}
}
