/*
 * Lets a user set or clear their home room from the navigator. The request carries a room id,
 * which is stored on the user and echoed back to them.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.NavigatorSettingsMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class UpdateNavigatorSettingsHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage request)
	{
		int roomId = request.readInt();
		RoomManager mgr = ixlevan.System.get().getGameMgr().getRoomMgr();
		// A zero id means no home room, so the lookup is skipped and room stays null.
		Room room = (roomId != 0 ? mgr.getRoomInfo(roomId) : null);

		// The zero test comes first, so room is only read after a lookup was made. A room owned by
		// someone else leaves the setting unchanged and sends no reply.
		if (roomId == 0 || room.ownerId == session.getUser().id)
		{
			session.getUser().homeRoomId = roomId;
			session.send(NavigatorSettingsMessageComposer.compose(roomId));
		}
	}
}
