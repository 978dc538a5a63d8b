/*
 * Builds the client's achievement list by pairing each defined achievement with the user's status
 * for that achievement's group. It then sends the list, followed by the user's achievement score
 * in a second message.
 */
package ixlevan.communication.messages.incoming.inventory.achievements;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.inventory.achievements.AchievementsMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.achievements.AchievementsScoreMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.achievements.Achievement;
import ixlevan.game.users.achievements.UserAchievement;
import ixlevan.net.protocol.ClientMessage;

import java.util.HashMap;
import java.util.Map;

public class GetAchievementsHandler implements RequestHandler {

	@Override
	public void handle(Session session, ClientMessage request) {
		// Users whose id is zero or below get no reply at all.
		if (session.getUser().id <= 0)
			return;
		
		// A HashMap keeps no order, so the composer sees the achievements in hash order rather
		// than the manager's order.
		Map<Achievement, UserAchievement> achievements = new HashMap<Achievement, UserAchievement>();
		for (Achievement ach : ixlevan.System.get().getGameMgr().getAchievementMgr().getAchievements()) {
			UserAchievement status = session.getAchievements().getStatusForGroup(ach.group);
			// Keys are the achievements themselves, so two achievements in the same group each get
			// their own entry holding the same group status.
			achievements.put(ach, status);
		}
		
		session.send(AchievementsMessageComposer.compose(achievements));
		session.send(AchievementsScoreMessageComposer.compose(session.getUser().achievementScore));
	}

}
