package ixlevan.game.users.achievements;

import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;

import java.util.HashMap;
import java.util.Map;

public class UserAchievementManager
{
	private Session session;
	private Map<String, UserAchievement> achievements;

	public UserAchievementManager(Session session)
	{
		this.session = session;
		this.achievements = new HashMap<String, UserAchievement>();
	}

	/**
	 * Reloads all data from the database.
	 */
	public void reload()
	{
		this.achievements.clear();

		DatabaseResult result = ixlevan.System.get().getDb().query("SELECT group_name,level,progress FROM user_achievements WHERE user_id=" + this.session.getUser().id);

		while (result.row())
		{
			UserAchievement status = new UserAchievement();
			status.level = result.getInt("level");
			status.progress = result.getInt("progress");

			this.achievements.put(result.getString("group_name"), status);
		}

		result.release();
	}

	/**
	 * Returns the user's status for the specified achievement group.
	 *
	 * @param group
	 *
	 * @return the status, or null if the user has none
	 */
	public UserAchievement getStatusForGroup(String group)
	{
		return this.achievements.get(group);
	}
}
