/*
 * Lets a user with the manager right rewrite the state string of an advertisement item in the
 * current room from pairs the client sends.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.misc.AdvertisementItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class SetObjectDataHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom() || !session.getUser().rights.contains("manager"))
		{	return;
		}
		
		int itemId = request.readInt();
		
		RoomItem item = session.getRoom().getItem(itemId);
		if (item == null || !(item instanceof AdvertisementItem))
		{	return;
		}
		
		// The client sends key/value pairs, so the count covers both halves.
		StringBuilder newState = new StringBuilder();
		int amount = request.readInt();
		
		// Stops early once the message has nothing left to read, and an odd count drops the last
		// lone value: for example, an amount of 5 reads only two pairs.
		for (int i = 0 ; i < (amount / 2) && request.remaining() > 0 ; i++)
		{
			newState.append(request.readStr());
			newState.append("=");
			newState.append(request.readStr());
			newState.append("\t");
		}
		// The text always ends with state=0, so zero pairs produce just that text.
		newState.append("state=0");
		
		item.setState(newState.toString());
	}
}
