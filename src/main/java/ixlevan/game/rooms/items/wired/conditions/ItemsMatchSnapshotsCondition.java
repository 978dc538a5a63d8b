/*
 * Wired condition comparing each selected item with its stored snapshot, checking state, rotation
 * and position only where the matching param is set to 1.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredCondition;
import ixlevan.game.rooms.items.wired.WiredItem;

public class ItemsMatchSnapshotsCondition extends WiredCondition {
	@Override
	public int getInterface() {
		return 0;
	}

	@Override
	protected int getAmountOfParams() {
		return 3;
	}

	@Override
	public boolean evaluate(RoomUser user) {
		for (RoomFloorItem item : this.getSelectedItems()) {
			WiredItem.ItemSnapshot snapshot = getSnapshot(item.id);
			// An item with no stored snapshot is skipped, so it never makes the condition fail.
			if (snapshot == null) {
				continue;
			}
			// State is compared with equals rather than reference identity.
			if (this.getParam(PARAM_STATE) == 1 && !item.state.equals(snapshot.state))
				return false;
			if (this.getParam(PARAM_ROTATION) == 1 && item.rotation != snapshot.rotation)
				return false;
			if (this.getParam(PARAM_POSITION) == 1 && (item.x != snapshot.x || item.y != snapshot.y))
				return false;
		}
		// Reached when no enabled check differs, which includes an empty selection or all three
		// params off.
		return true;
	}

	/**
	 * Linear search of the inherited snapshots by item id; returns null when the list is null or
	 * has no entry for that id.
	 */
	private WiredItem.ItemSnapshot getSnapshot(int itemId) {
		if (snapshots != null) {
			for (WiredItem.ItemSnapshot s : snapshots) {
				if (s.itemId == itemId) {
					return s;
				}
			}
		}
		return null;
	}
}
