/*
 * Lets a room owner grant room rights to another user in the same room. When the room records the
 * new rights, the target is flagged, given the flatctrl status and sent its permissions. The owner
 * then gets a controller-added reply.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.roomsettings.FlatControllerAddedMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class AssignRightsHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		int userId = req.readInt();

		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
			return;

		RoomUser target = session.getRoom().getUserByUserId(userId);
		
		// A target that is absent or already an owner is ignored.
		if (target == null || target.hasRoomOwner)
			return;

		// In-memory flags change only when addUserRights returns true, so they follow what the
		// room actually recorded.
		if (session.getRoom().addUserRights(target.getInfo().id, target.getInfo().username))
		{
			target.hasRoomRights = true;
			target.addStatus("flatctrl");
			target.getSession().sendRoomPermissions();
			session.send(FlatControllerAddedMessageComposer.compose(session.getRoom(), target));
		}
	}
}
