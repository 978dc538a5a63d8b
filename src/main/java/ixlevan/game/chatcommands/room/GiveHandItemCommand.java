/*
 * Hands the item the caller is carrying to a user on the tile directly in front, but only if that
 * user's hands are empty.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class GiveHandItemCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		RoomUser self = session.getRoomUser();

		if (!self.isCarryingItem()) return;

		RoomTile tile = self.getTileInFront();

		if (tile.hasAvatar) {
			for (RoomUser user : self.getRoom().getAllUsers()) {
				// The first matching user gets the item and the method returns, so at most one
				// user receives it.
				if (user.tile == tile && !user.isCarryingItem()) {
					int itemId = self.carryItemId;

					self.stopCarryItem();

					// The receiver turns toward the giver before being refreshed and given the
					// item id saved above.
					user.lookTo(self.getTile(), false);
					user.refresh(true);
					user.carryItem(itemId);

					return;
				}
			}
		}
	}
}
