/*
 * Sends the caller the data of a sticky note in the current room, found by an int item id; an id
 * that matches no item, or an item that is not a PostItItem, gets no reply.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.ItemDataUpdateMessageComposer;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetItemDataHandler implements RequestHandler 
{
	@Override
	public void handle(Session session, ClientMessage request) 
	{
		if (!session.inRoom())
			return;
		
		RoomItem item = session.getRoom().getItem(request.readInt());
		
		if (item != null && item instanceof PostItItem)
			session.send(ItemDataUpdateMessageComposer.compose((PostItItem) item));
	}
}
