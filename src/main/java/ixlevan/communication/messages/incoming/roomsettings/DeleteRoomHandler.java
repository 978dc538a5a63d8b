/*
 * Deletes a guest room by id when the requesting user owns it.
 */
package ixlevan.communication.messages.incoming.roomsettings;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class DeleteRoomHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		int roomId = request.readInt();
		
		RoomManager mgr = ixlevan.System.get().getGameMgr().getRoomMgr();
		Room room = mgr.getRoomInfo(roomId);
		
		// A missing room or a requester who is not the owner makes the request a silent no-op, and
		// nothing is sent back.
		if(room != null && session.getUser().id == room.ownerId) {
			mgr.deleteGuestRoom(roomId);
		}
	}
}
