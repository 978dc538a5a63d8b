/*
 * For callers with room-owner rights, moves every item except post-its from the current room into
 * the caller's item inventory.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class PickAllCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		// Callers without room-owner rights get no reply.
		if (!session.getRoomUser().hasRoomOwner) {
			return;
		}

		RoomInstance room = session.getRoom();
		ItemInventory inventory = session.getItemInventory();

		for (RoomItem item : room.getItems()) {
			// Do not allow post-its to be picked
			if (item instanceof PostItItem) continue;

			inventory.addItem(room.pickupItem(item.id));
		}

		// The inventory is refreshed once after all pickups rather than once per item.
		inventory.refresh();
	}
}
