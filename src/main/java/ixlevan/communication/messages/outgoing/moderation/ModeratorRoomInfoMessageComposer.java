/*
 * Builds the moderator room info packet from the stored room and, when the room is loaded, its
 * live instance, which supplies owner presence and any event.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.net.protocol.ServerMessage;

public class ModeratorRoomInfoMessageComposer {

	public static ServerMessage compose(Room room, RoomInstance instance) {
		// A null instance yields no event and an owner-present flag of false, so an unloaded room
		// still produces a complete packet.
		RoomEvent event = instance != null ? instance.getEvent() : null;
		
		ServerMessage msg = ServerMessage.create(EServerMessage.ModeratorRoomInfo);
		msg.appendInt(room.id);
		msg.appendInt(room.usersNow);
		msg.appendBool(instance != null ? instance.getUserByUserId(room.ownerId) != null : false);
		msg.appendInt(room.ownerId);
		msg.appendStr(room.ownerName);
		// room.id is written a second time here, before the name.
		msg.appendInt(room.id);
		msg.appendStr(room.name);
		msg.appendStr(room.description);
		msg.appendStrList(room.tags);
		// The event's name, description and tags follow only when this flag is true, so the packet
		// length depends on it.
		msg.appendBool(event != null); //has event
		
		if(event != null) {
			msg.appendStr(event.name);
			msg.appendStr(event.description);
			msg.appendStrList(event.tags);
		}
		
		return msg;
	}
	
}
