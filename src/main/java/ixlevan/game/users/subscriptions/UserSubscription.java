package ixlevan.game.users.subscriptions;

import ixlevan.game.util.GameUtil;

public class UserSubscription
{
	public Subscription type;
	public long activatedAt;
	public long expiresAt;

	/**
	 * Returns whether the subscription is still valid.
	 *
	 * @return
	 */
	public boolean isValid()
	{
		return this.activatedAt < this.expiresAt;
	}

	/**
	 * Returns the total amount of days left.
	 *
	 * @return
	 */
	public int getTotalDaysLeft()
	{
		// Counted from the current system clock to the expiry time.
		return GameUtil.daysBetween(System.currentTimeMillis(), this.expiresAt);
	}

	/**
	 * Returns the total amount of months left.
	 *
	 * @return
	 */
	public int getMonthsLeft()
	{
		// Uses 31-day months. For example, 70 days left gives 70 / 31 = 2, which is reported as 1.
		int months = this.getTotalDaysLeft() / 31;

		return months > 0 ? months - 1 : months;
	}

	/**
	 * Returns the amount of days that fill up the loose month.
	 *
	 * @return
	 */
	public int getDaysInMonthLeft()
	{
		// Days beyond the reported months. With 70 days: 70 - 1 * 31 = 39.
		return this.getTotalDaysLeft() - (this.getMonthsLeft() * 31);
	}
}
