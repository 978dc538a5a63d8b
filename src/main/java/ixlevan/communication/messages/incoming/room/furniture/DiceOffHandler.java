/*
 * Turns a dice in the current room off by toggling it with the fixed instruction -1 on behalf of
 * the caller's room user.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.floor.DiceItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class DiceOffHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom())
		{	return;
		}
		
		int itemId = request.readInt();
		RoomItem item = session.getRoom().getItem(itemId);
		
		// Other item types are ignored, so the -1 instruction only ever reaches dice.
		if (item != null && item instanceof DiceItem)
		{	// Let the dice handle privileges on its own.
			item.toggle(session.getRoomUser(), -1);
		}
	}
}
