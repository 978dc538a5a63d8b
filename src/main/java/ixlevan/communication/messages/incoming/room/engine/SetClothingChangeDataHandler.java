package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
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
			
			ChangeClothesGateItem item = (ChangeClothesGateItem) session.getRoom().getItem(itemId);
			
			if (item != null)
			{
                char gender = request.readStr().charAt(0);
                String figure = request.readStr();
				item.updateSettings(gender, figure); 
			}
		}
	}
}
