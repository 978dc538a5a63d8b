/*
 * Builds the moderator user info packet: id and name, minutes since registration and since last
 * online, the online flag, and four moderation history counts.
 */
package ixlevan.communication.messages.outgoing.moderation;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.moderation.UserModerationHistory;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class ModeratorUserInfoMessageComposer {

	public static ServerMessage compose(User user, UserModerationHistory history) {
		long nowTime = System.currentTimeMillis();
		
		ServerMessage msg = ServerMessage.create(EServerMessage.ModeratorUserInfo);
		msg.appendInt(user.id);
		msg.appendStr(user.username);
		// The difference from currentTimeMillis is treated as milliseconds, converted to minutes,
		// rounded up and cast to int. For example, 90,001 ms gives ceil(1.50001) = 2.
		msg.appendInt((int) Math.ceil((nowTime - user.registeredTime) / 1000.0 / 60));
		msg.appendInt((int) Math.ceil((nowTime - user.lastOnlineTime) / 1000.0 / 60));
		msg.appendBool(user.onlineNow);
		msg.appendInt(history.cfhs);
		msg.appendInt(history.abusiveCfhs);
		msg.appendInt(history.cautions);
		msg.appendInt(history.bans);
		return msg;
	}
	
}
