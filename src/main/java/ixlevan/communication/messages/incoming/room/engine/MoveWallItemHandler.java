/*
 * For room users with room rights, reads an item id and then a wall position string, and passes
 * both to the moveItem overload that takes a string position.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class MoveWallItemHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		RoomUser user = session.getRoomUser();
		
		if (user != null && user.hasRoomRights)
			session.getRoom().moveItem(request.readInt(), request.readStr());
	}
}
