/*
 * For users with room rights, places an inventory item whose id is the first space-separated
 * field. Rollers, dimmers, jukeboxes and timers can each be refused with an error code. After
 * that, the item's type char chooses floor placement (x, y, rotation) or wall placement (a
 * three-part position). The item leaves the inventory only once the room reports success.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.PlaceObjectErrorMessageComposer;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.rooms.items.floor.RollerItem;
import ixlevan.game.rooms.items.minigame.TimerItem;
import ixlevan.game.rooms.items.wall.RoomDimmerItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class PlaceObjectHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (session.inRoom() && session.getRoomUser().hasRoomRights)
		{
			// Parse data
			String[] data = request.readStr().split(" ");

			int itemId = Integer.parseInt(data[0]);
			// Only items the caller holds can be placed; an unknown id ends the request without an
			// error.
			InventoryItem item = session.getItemInventory().getItem(itemId);
			
			if (item == null)
				return;

            RoomInstance room = session.getRoom();
            
			// Check room limits for certain flat items.
            if (item.is(RollerItem.class))
            {
	            // A limit of 0 or less turns the cap off. With a limit of 5 and 5 rollers, a sixth
	            // is refused, unless the user has "override_maxrollers" or getRollers() returns
	            // null.
	            int limit = ixlevan.System.get().getProperties().getInt("game.rooms.rollers.limit");
	            if (limit > 0 && !session.getUser().rights.contains("override_maxrollers") && room.getRollers() != null && room.getRollers().getCount() >= limit)
	            {
	                session.send(PlaceObjectErrorMessageComposer.compose(22));
		        return;
		    }
            }
            else if (item.is(RoomDimmerItem.class))
            {
                if (room.getRoomDimmer() != null)
                {
                    session.send(PlaceObjectErrorMessageComposer.compose(11));
                    return;
                }
            }
            else if (item.is(JukeboxItem.class))
            {
                if (room.getJukebox() != null)
                {
                    session.send(PlaceObjectErrorMessageComposer.compose(23));
                    return;
                }
            }
            else if (item.is(TimerItem.class))
            {
                // A timer is refused only when the room has a minigame that already has a timer.
                if ((room.getMinigame() != null) && (room.getMinigame().getTimer() != null))
                {
                    session.send(PlaceObjectErrorMessageComposer.compose(11));
                    return;
                }
            }
			
			// Stays false for items that are neither 'S' nor 'I', so those items stay in the
			// inventory.
			boolean placementOK = false;
			
			// Place floor item
			if (item.is('S'))
			{
				int tileX = Integer.parseInt(data[1]);
				int tileY = Integer.parseInt(data[2]);
				byte rotation = Byte.parseByte(data[3]);
				
				placementOK = session.getRoom().placeItem(item, tileX, tileY, rotation);
			}
			else if (item.is('I'))  // Place wall item
			{
                // Rejoin the wall position parts
				String position = data[1] + " " + data[2] + " " + data[3];

				// The string was split on every space, so data[1], data[2] and data[3] are joined
				// again with single spaces.
				placementOK = session.getRoom().placeItem(item, position);
			}
			
			// Remove the placed item from the inventory
			if (placementOK)
				session.getItemInventory().removeItem(item.id);
		}
	}
}
