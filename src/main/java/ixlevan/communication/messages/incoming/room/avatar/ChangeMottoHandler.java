/*
 * Reads a new motto, filters it through SecurityUtil and, if it differs from the stored one, saves
 * it on the user, refreshes the messenger status and, for a session in a room, broadcasts the
 * changed avatar to that room.
 */
package ixlevan.communication.messages.incoming.room.avatar;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.engine.UserChangeMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class ChangeMottoHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		String motto = SecurityUtil.filterStr(request.readStr());
		
		// no need to save if the motto is the same
		if (motto.equals(session.getUser().motto))
			return;

		// The field is set before saveAppearance so that the save writes the new motto.
		session.getUser().motto = motto;
		session.getUser().saveAppearance();
		session.getMessenger().updateStatus(true);

		if (session.inRoom())
		{
			RoomUser user = session.getRoomUser();
			session.getRoom().broadcast(UserChangeMessageComposer.compose(user, false));
		}
	}
}
