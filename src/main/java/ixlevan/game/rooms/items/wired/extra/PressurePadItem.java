/*
 * Floor item whose state follows users: a RoomUser stepping on sets 1, stepping off sets 0, and
 * other avatar kinds leave it unchanged.
 */
package ixlevan.game.rooms.items.wired.extra;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;

public class PressurePadItem extends RoomFloorItem {
	@Override
	public void onAvatarStepOn(RoomAvatar avatar) {
		if (avatar instanceof RoomUser) {
			this.setState(1);
		}

		// The state is set before the base handler runs, so that handler already sees the new
		// state.
		super.onAvatarStepOn(avatar);
	}

	@Override
	public void onAvatarStepOff(RoomAvatar avatar) {
		if (avatar instanceof RoomUser) {
			this.setState(0);
		}

		super.onAvatarStepOff(avatar);
	}
}
