/*
 * For users with room rights, reads an item id, new x, new y and rotation in that order and passes
 * them, with a final true, to the room's moveItem.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class MoveObjectHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		RoomUser user = session.getRoomUser();

		if (user != null && user.hasRoomRights)
		{
			int itemId = request.readInt();
            int newX = request.readInt();
            int newY = request.readInt();
            // The cast keeps only the low eight bits, so 2 stays 2 while 258 would also become 2.
            byte newRotation = (byte) request.readInt(); // the rotation arrives as an int
			session.getRoom().moveItem(itemId, newX, newY, newRotation, true);
		}
	}
}
