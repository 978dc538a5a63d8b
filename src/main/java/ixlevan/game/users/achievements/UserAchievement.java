/*
 * Holds a user's reached level and progress in one achievement group.
 */
package ixlevan.game.users.achievements;

public class UserAchievement
{
	public int level;
	public int progress;
}
