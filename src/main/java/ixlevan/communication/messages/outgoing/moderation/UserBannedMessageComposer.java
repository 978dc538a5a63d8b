/*
 * Builds the ban notice packet. Its only field is the ban's message text, so no other ban data
 * reaches the client.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.moderation.ModerationBan;
import ixlevan.net.protocol.ServerMessage;

public class UserBannedMessageComposer {
	
	public static ServerMessage compose(ModerationBan ban) {
		ServerMessage msg = ServerMessage.create(EServerMessage.UserBanned);
		msg.appendStr(ban.message);
		return msg;
	}

}
