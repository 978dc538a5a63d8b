/*
 * Lets the room owner take an item out of the current room; if the room's pickupItem returns an
 * item, that item is added to the owner's inventory.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class PickupObjectHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
        if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
            return;

        // Is this really needed? maybe we should deprecate the extra field on the protocol?
		final boolean isFloorItem = request.readInt() == 2;

        final int itemId = request.readInt();

        InventoryItem item = session.getRoom().pickupItem(itemId);

        if (item != null)
		{
			session.getItemInventory().addItem(item);
		}
	}
}
