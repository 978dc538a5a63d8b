/*
 * Floor item a user pushes by toggling it from a directly adjacent tile: it tries to move one tile
 * away from the user and broadcasts a slide when it does move.
 */
package ixlevan.game.rooms.items.wired.extra;

import ixlevan.communication.messages.outgoing.room.engine.SlideObjectBundleMessageComposer;
import ixlevan.game.rooms.instance.RoomMap;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;

public class PuzzleBoxItem extends RoomFloorItem {
	@Override
	protected boolean onToggle(RoomUser user, int instruction) {
		// A null user or one still walking cannot push, and false is returned.
		if (user != null && !user.isMoving()) {
			RoomTile current = this.getTile();
			RoomTile to;

			final RoomMap map = getRoom().getMap();
			// The four axis neighbours; an off-map target is tolerated by the null check before
			// moving.
			final RoomTile xPlus = map.getTile(current.x + 1, current.y);
			final RoomTile xMinus = map.getTile(current.x - 1, current.y);
			final RoomTile yPlus = map.getTile(current.x, current.y + 1);
			final RoomTile yMinus = map.getTile(current.x, current.y - 1);

			// The box moves away from the user: box at (5,5), user at (6,5) matches xPlus, so the
			// target is (4,5); diagonal or distant users reach the else and get false.
			if (user.getTile() == xPlus) {
				to = xMinus;
			} else if (user.getTile() == xMinus) {
				to = xPlus;
			} else if (user.getTile() == yPlus) {
				to = yMinus;
			} else if (user.getTile() == yMinus) {
				to = yPlus;
			} else {
				return false;
			}

			// Height is captured before moveItem so the slide packet carries the starting z.
			final float fromZ = z;

			// Broadcast only when the move succeeded and the tile really changed; true is still
			// returned for a blocked push.
			if (to != null && getRoom().moveItem(this.id, to.x, to.y, this.rotation, false) && this.getTile() != current) {
				getRoom().broadcast(SlideObjectBundleMessageComposer.compose(this, current, fromZ, null));
			}

			return true;
		}

		return false;
	}
}
