package ixlevan.game.users.effects;

import ixlevan.storage.SQLHelper;

/**
 * One user's avatar effect, matching a user_effects row by user and effect id.
 */
public class AvatarEffect
{
	public int userId;
	public int effectId;
	public int totalDuration;
	public boolean enabled;
	public long enabledAt;

	/**
	 * Returns the amount of seconds left before this avatar effect
	 * expires.
	 *
	 * @return seconds
	 */
	public int getTimeLeft()
	{
		if (this.enabled)
		{
				// Time values are treated as milliseconds. Enabled 90,500 ms ago with
				// totalDuration 120 gives 90 s, so 30 are left.
				int sec = (int)((ixlevan.System.get().getTime() - this.enabledAt) / 1000);

				return sec >= this.totalDuration ? 0 : this.totalDuration - sec;
		}

		// -1 means not yet enabled, so an effect that was never enabled never counts as expired.
		return -1;
	}

	/**
	 * Returns whether this avatar effect has expired.
	 *
	 * @return true if expired
	 */
	public boolean hasExpired()
	{
		return this.getTimeLeft() == 0;
	}

	/**
	 * Enables this avatar effect.
	 */
	public void enable()
	{
		this.enabled = true;
		this.enabledAt = ixlevan.System.get().getTime();

		ixlevan.System.get().getDb().execute("UPDATE user_effects SET enabled=1,enabled_at='" + SQLHelper.formatDate(this.enabledAt) + "' WHERE user_id=" +
			this.userId + " AND effect_id=" + this.effectId);
	}

	/**
	 * Inserts this avatar effect into the database.
	 */
	public void insert()
	{
		// The row is inserted with no enabled or enabled_at value set here.
		ixlevan.System.get().getDb().execute("INSERT INTO user_effects(user_id,effect_id,total_duration) VALUES (" + this.userId + "," + this.effectId + "," +
			this.totalDuration + ")");
	}

	/**
	 * Deletes this avatar effect from the database.
	 */
	public void delete()
	{
		ixlevan.System.get().getDb().execute("DELETE FROM user_effects WHERE user_id=" + this.userId + " AND effect_id=" + this.effectId);
	}
}
