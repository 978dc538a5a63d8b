/*
 * Places a sticky note from the user's inventory onto a wall of the current room. A configured
 * per-room sticky limit applies unless the user holds the override right. The inventory copy is
 * removed only after the room accepts the placement.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.PlaceObjectErrorMessageComposer;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class PlacePostItHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom() || !session.getRoomUser().hasRoomRights)
		{	return;
		}
		
		int itemId = request.readInt();
		String position = request.readStr();
		
		InventoryItem item = session.getItemInventory().getItem(itemId);
		if (item == null || !item.is(PostItItem.class))
		{
			return;
		}
		
		// Check if too many stickies have been placed.
		int limitSticky = ixlevan.System.get().getProperties().getInt("game.rooms.stickies.limit");
		// A limit of 0 or less turns the check off.
		if (limitSticky > 0 && !session.getUser().rights.contains("override_maxstickies"))
		{
			int amount = 0;
			for (RoomWallItem wallItem : session.getRoom().getWallItems())
			{
				// Counts the stickies already on the walls, and the counter only rises for
				// stickies; with a limit of 3, finding the third one sends error 12 and nothing is
				// placed.
				if (wallItem instanceof PostItItem && ++amount == limitSticky)
				{
					session.send(PlaceObjectErrorMessageComposer.compose(12));
					return;
				}
			}
		}
		
		if (session.getRoom().placeItem(item, position))
		{	// Remove the item from the inventory if it was valid.
			session.getItemInventory().removeItem(item.id);
		}
	}
}
