/*
 * Wired condition that checks the triggering user's badge inventory for the badge named in its
 * text.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.users.badges.BadgeInventory;

public class UserHasBadgeEquippedCondition extends TextValueCondition {
	@Override
	public boolean evaluate(RoomUser user) {
		// Text is badge or badge:flag; a missing flag means true, "1" means true and anything else
		// false, e.g. ABC:0 calls hasBadge("ABC", false).
		final String[] options = getText().split(":");
		final String badge = options[0];
		final boolean equipped = options.length >= 2 ? options[1].equals("1") : true;
		// The user is dereferenced without a null check, so it must be non-null with a session.
		final BadgeInventory inventory = user.getSession().getBadgeInventory();

		return inventory.hasBadge(badge, equipped);
	}
}
