/*
 * Builds the moderation ticket info packet: the id, a mapped status, type and priority, the
 * reporter, reported and picker ids with names, the message, and the room.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.net.protocol.ServerMessage;

public class ModerationTicketMessageComposer {

	public static ServerMessage compose(ModerationTicket ticket) {
		ServerMessage msg = ServerMessage.create(EServerMessage.IssueInfo);
		msg.appendInt(ticket.id); 
		
		// Ticket status is remapped before sending: 0 goes out as 1, 1 as 2, and any other value
		// as 0. For example, a status of 5 is sent as 0.
		if(ticket.status == 0) {
			msg.appendInt(1);
		} else if(ticket.status == 1) {
			msg.appendInt(2);
		} else {
			msg.appendInt(0);
		}
		
		// The fixed value 11 is written before both the type and the priority.
		msg.appendInt(11);
		msg.appendInt(ticket.type);
		msg.appendInt(11);
		msg.appendInt(ticket.priority);
		
		msg.appendInt(ticket.userId);
		msg.appendStr(ticket.userUsername);
		msg.appendInt(ticket.reportedUserId);
		msg.appendStr(ticket.reportedUsername);
		msg.appendInt(ticket.pickerId);
		msg.appendStr(ticket.pickerUsername);
		msg.appendStr(ticket.message);
		msg.appendInt(ticket.roomId); 
		msg.appendStr(ticket.roomName); 
		
		return msg;
	}
	
}
