/*
 * Passes a use request for a room item to the item's own toggle logic, together with the caller's
 * room user and an instruction number.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class UseItemHandler implements RequestHandler
{
  @Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom())
		{	return;
		}
		
		int itemId = request.readInt();
		// The instruction is optional, and a message without one toggles with 0.
		int instruction = (request.remaining() > 0) ? request.readInt() : 0;
		
		RoomItem item = session.getRoom().getItem(itemId);
		if (item != null)
		{	// Let the item handle all checks.
			item.toggle(session.getRoomUser(), instruction);
		}
	}
}
