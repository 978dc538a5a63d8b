/*
 * Describes one achievement by its id, group name and category, along with the levels that can be
 * reached.
 */
package ixlevan.game.users.achievements;

import java.util.ArrayList;
import java.util.List;

public class Achievement
{
	public int id;
	public String group;
	public String category;
	public List<Level> levels;

	public Achievement()
	{
		// Starts empty so that a loader can append the levels one by one.
		this.levels = new ArrayList<Level>();
	}

	public static class Level
	{
		public int num;
		public int requiredProgress;
		public int rewardPixels;
		public int rewardScore;
	}
}
