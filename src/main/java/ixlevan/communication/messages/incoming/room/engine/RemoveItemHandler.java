/*
 * Lets the room owner remove a sticky note: it is picked up from the room and the returned
 * inventory item is deleted, not added to any inventory.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RemoveItemHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
        if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
            return;

        int itemId = request.readInt();

		RoomItem item = session.getRoom().getItem(itemId);

		// instanceof is false for null, so unknown ids and other item types are ignored.
		if (item instanceof PostItItem)
            session.getRoom().pickupItem(item.id).delete();
	}
}
