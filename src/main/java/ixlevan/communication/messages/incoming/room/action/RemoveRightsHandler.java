/*
 * Lets a room owner take rights from a list of users. The request holds a count followed by that
 * many user ids. For each id the room drops, the owner gets a removal reply. If that user is in
 * the room, their flag and flatctrl status are cleared and they are told they are no longer a
 * controller.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.permissions.YouAreNotControllerMessageComposer;
import ixlevan.communication.messages.outgoing.roomsettings.FlatControllerRemovedMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RemoveRightsHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		if (session.getRoomUser() == null || !session.getRoomUser().hasRoomOwner)
			return;

		// A zero or negative count reads no ids and does nothing.
		int amount = req.readInt();
		
		for (int x = 0; x < amount; x++)
		{
			int userId = req.readInt();

			// Ids that removeUserRights reports as unchanged are skipped.
			if (session.getRoom().removeUserRights(userId))
			{
				session.send(FlatControllerRemovedMessageComposer.compose(session.getRoom(), userId));

				// Users who are not present still lose the stored rights but get no notice.
				RoomUser user = session.getRoom().getUserByUserId(userId);
				if (user != null)
				{
					user.hasRoomRights = false;
					user.removeStatus("flatctrl");
					user.getSession().send(YouAreNotControllerMessageComposer.compose());
				}
			}
		}
	}
}
