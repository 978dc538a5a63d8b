/*
 * Builds the call-for-help chatlog packet: ticket fields, then the room's public flag, id and
 * name, then a counted list of chat lines.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.chatlog.ChatlogEntry;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class CfhChatlogMessageComposer {

	public static ServerMessage compose(ModerationTicket ticket, Room room, List<ChatlogEntry> chatlog) {
		ServerMessage msg = ServerMessage.create(EServerMessage.CfhChatlog);
		msg.appendInt(ticket.id); 
		msg.appendInt(ticket.userId); 
		msg.appendInt(ticket.reportedUserId); 
		// ticket.id is written a second time here, after the reporter and reported ids.
		msg.appendInt(ticket.id); 
		msg.appendBool(room.isPublicRoom()); 
		msg.appendInt(room.id); 
		msg.appendStr(room.name);
		
		// The entry count precedes the entries. Each entry then sends only the hour and minute of
		// its timestamp, read in the JVM's default time zone, so the day is not sent.
		msg.appendInt(chatlog.size());
		
		for(ChatlogEntry entry : chatlog) {
			msg.appendInt(entry.timestamp.getHours()); 
			msg.appendInt(entry.timestamp.getMinutes()); 
			msg.appendInt(entry.userId); 
			msg.appendStr(entry.username); 
			msg.appendStr(entry.message);
		}
		
		return msg;
	}
	
}
