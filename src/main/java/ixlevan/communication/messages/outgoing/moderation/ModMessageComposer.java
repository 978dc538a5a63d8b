/*
 * Builds a packet with raw header id 35, not an EServerMessage constant, and the given message
 * string as its only field.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.net.protocol.ServerMessage;

public class ModMessageComposer {
	
	public static ServerMessage compose(String message) {
		ServerMessage msg = ServerMessage.create(35);
		msg.appendStr(message);
		return msg;
	}
	
}
