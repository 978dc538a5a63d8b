/*
 * Wired condition that checks whether the selected floor items have something stacked above them,
 * counting each item at most once.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredCondition;

import java.util.List;

public class ItemsHaveItemsOnTopCondition extends WiredCondition {
	/**
	 * Index of the single param: 0 means any item suffices, any other value requires all.
	 */
	private static final int PARAM_REQUIREALL = 0;

	@Override
	public int getInterface() {
		return 7;
	}

	@Override
	protected int getAmountOfParams() {
		return 1;
	}

	@Override
	public boolean evaluate(RoomUser user) {
		List<RoomFloorItem> items = getSelectedItems();
		int amtHaveItemsOnTop = 0;
		for (RoomFloorItem item : items) {
			for (RoomTile tile : item.getTiles()) {
				// An item counts as covered when the top item on any of its tiles sits higher than
				// it; the break stops the same item being counted twice.
				if (tile.topItem.z > item.z) {
					amtHaveItemsOnTop++;
					break;
				}
			}
		}
		// With an empty selection the any-mode fails (0 > 0) while the all-mode passes (0 == 0).
		return getParam(PARAM_REQUIREALL) == 0 ? amtHaveItemsOnTop > 0 : amtHaveItemsOnTop == items.size();
	}
}
