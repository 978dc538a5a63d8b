/*
 * Wired condition that passes when every selected floor item has a RoomUser standing on at least
 * one of its tiles.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredCondition;

import java.util.List;

public class ItemsHaveUserCondition extends WiredCondition {
	@Override
	public int getInterface() {
		return 2;
	}

	@Override
	protected int getAmountOfParams() {
		return 0;
	}

	@Override
	public boolean evaluate(RoomUser user) {
		List<RoomFloorItem> items = getSelectedItems();
		int amtHaveUser = 0;
		for (RoomFloorItem item : items) {
			tiles:
			for (RoomTile tile : item.getTiles()) {
				// hasAvatar is only a quick filter; the room's avatars are then scanned to confirm
				// a RoomUser, not some other avatar kind, is on that tile.
				if (tile.hasAvatar) {
					for (RoomAvatar avatar : getRoom().getAllAvatars()) {
						if (avatar instanceof RoomUser && avatar.getTile() == tile) {
							amtHaveUser++;
							// The labelled break leaves the tile loop, so an item covering several
							// occupied tiles adds one.
							break tiles;
						}
					}
				}
			}
		}
		// Each item adds at most one, so this is effectively equality; an empty selection passes.
		return amtHaveUser >= items.size();
	}
}
