/*
 * Sends the current room's settings and its users with rights, only to a room user holding owner
 * status.
 */
package ixlevan.communication.messages.incoming.roomsettings;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.roomsettings.RoomSettingsDataMessageComposer;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetRoomSettingsHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		RoomInstance room = session.getRoom();
		
		// room is fetched above but only used after this guard, so a session outside a room
		// returns before any use of it.
		if(!session.inRoom() || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		
		session.send(RoomSettingsDataMessageComposer.compose(room.getInfo(), room.getUsersWithRights()));
	}
}
