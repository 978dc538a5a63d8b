/*
 * Loads the achievements and their levels from one joined, sorted query and hands them out as an
 * unmodifiable list. reload fills a local list and replaces the field only after that, so
 * getAchievements returns the previous list until loading ends.
 */
package ixlevan.game.users.achievements;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AchievementManager extends GameComponent
{
	private List<Achievement> achievements;

	public AchievementManager(GameManager gameMgr)
	{
		super(gameMgr);

		// Until reload runs, getAchievements returns this empty list rather than null.
		this.achievements = Collections.emptyList();
	}

	/**
	 * Reloads all achievements with their levels.
	 */
	public void reload()
	{
		List<Achievement> tmpAchievements = new ArrayList<Achievement>();
		Achievement ach = null;

		// The inner join drops achievements that have no levels. The sort keeps each achievement's
		// rows together and in level order.
		DatabaseResult result = this.getDb().query("SELECT a.id,a.group_name,a.category,l.level,l.required_progress,l.reward_pixels,l.reward_score FROM achievements a JOIN achievement_levels l ON l.achievement_id=a.id ORDER BY a.id ASC,l.level ASC");

		while (result.row())
		{
			// A new achievement starts whenever the id changes, so rows with ids 1, 1, 2 give two
			// achievements holding two levels and one level.
			if (ach == null || ach.id != result.getInt("id"))
			{
				ach = new Achievement();
				ach.id = result.getInt("id");
				ach.group = result.getString("group_name");
				ach.category = result.getString("category");

				tmpAchievements.add(ach);
			}

			Achievement.Level level = new Achievement.Level();
			level.num = result.getInt("level");
			level.requiredProgress = result.getInt("required_progress");
			level.rewardPixels = result.getInt("reward_pixels");
			level.rewardScore = result.getInt("reward_score");

			ach.levels.add(level);
		}

		result.release();

		this.achievements = Collections.unmodifiableList(tmpAchievements);
		this.getLogger().info(this, String.format("Loaded %d achievements.", this.achievements.size()));
	}

	/**
	 * Returns all the achievements.
	 *
	 * @return
	 */
	public List<Achievement> getAchievements()
	{
		return this.achievements;
	}
}
