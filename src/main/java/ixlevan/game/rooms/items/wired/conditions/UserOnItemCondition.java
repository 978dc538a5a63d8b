/*
 * Wired condition that passes when the triggering user stands on any tile of any selected floor
 * item.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredCondition;

public class UserOnItemCondition extends WiredCondition {
	@Override
	public int getInterface() {
		return 8;
	}

	@Override
	protected int getAmountOfParams() {
		return 0;
	}

	@Override
	public boolean evaluate(RoomUser user) {
		// A null user or an empty selection yields false; the first matching tile returns true at
		// once.
		if (user != null) {
			for (RoomFloorItem item : this.getSelectedItems()) {
				for (RoomTile tile : item.getTiles())
					if (user.at(tile)) {
						return true;
					}
			}
		}
		return false;
	}
}
