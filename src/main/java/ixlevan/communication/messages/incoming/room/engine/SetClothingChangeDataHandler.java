/*
 * Lets the room owner set up a clothes-changing gate: for a ChangeClothesGateItem it reads a
 * gender string and a figure string and passes the gender's first character and the figure to
 * updateSettings.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.floor.ChangeClothesGateItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class SetClothingChangeDataHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request) 
	{
		if (session.inRoom() && session.getRoomUser().hasRoomOwner)
		{
			int itemId = request.readInt();
			
			RoomItem item = session.getRoom().getItem(itemId);
			
			if (item instanceof ChangeClothesGateItem)
			{
                String gender = request.readStr();
                String figure = request.readStr();
				// An empty gender is skipped so that charAt(0) cannot throw; both "M" and "Male"
				// give 'M'.
				if (!gender.isEmpty())
					((ChangeClothesGateItem) item).updateSettings(gender.charAt(0), figure); 
			}
		}
	}
}
