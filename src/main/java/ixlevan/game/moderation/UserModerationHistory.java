/*
 * Holds the counts filled by ModerationCenter's history lookup: bans, cautions, tickets and
 * abusive tickets.
 */
package ixlevan.game.moderation;

public class UserModerationHistory {
	public int userId;
	public int bans;
	public int cautions;
	public int cfhs;
	public int abusiveCfhs;
}
