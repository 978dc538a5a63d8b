/*
 * Builds the room visits packet for one user: id and name, followed by a count and one record per
 * visit.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.RoomVisit;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

import java.util.Date;
import java.util.List;

public class RoomVisitsMessageComposer {

	public static ServerMessage compose(User user, List<RoomVisit> visits) {
		ServerMessage msg = ServerMessage.create(EServerMessage.RoomVisits);
		msg.appendInt(user.id); 
		msg.appendStr(user.username);
		
		msg.appendInt(visits.size());
		
		for(RoomVisit visit : visits) {
			// visit.entry is read as epoch milliseconds, and only the hour and minute in the
			// default time zone are sent, after the room fields.
			Date entry = new Date(visit.entry);
			msg.appendBool(visit.room.isPublicRoom()); 
			msg.appendInt(visit.room.id); 
			msg.appendStr(visit.room.name); 
			msg.appendInt(entry.getHours());
			msg.appendInt(entry.getMinutes());
		}
		
		return msg;
	}
	
}
