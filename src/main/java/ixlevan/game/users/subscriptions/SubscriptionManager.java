/*
 * Loads subscription types from the database into a map keyed by id and resolves a user's stored
 * subscriptions against it. reload reads each subscriptions row, then that type's rights and
 * badges, and publishes the finished map in one assignment. getSubscriptionsForUser depends on
 * reload having run, since it looks up each row's type in that map.
 */
package ixlevan.game.users.subscriptions;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionManager extends GameComponent
{
	private Map<String, Subscription> types;

	public SubscriptionManager(GameManager gameMgr)
	{
		super(gameMgr);

		// Until reload runs, every getSubscriptionType call returns null and
		// getSubscriptionsForUser returns an empty list.
		this.types = Collections.emptyMap();
	}

	/**
	 * Reloads all subscription types.
	 */
	public void reload()
	{
		Map<String, Subscription> tmpTypes = new HashMap(0);

		DatabaseResult result = this.getDb().query("SELECT * FROM subscriptions");

		while (result.row())
		{
			Subscription sub = new Subscription();
			sub.id = result.getString("id");
			sub.name = result.getString("name");
			sub.pricePerMonth = result.getInt("price");
			sub.specialRightsLevel = result.getByte("specialrightslevel");

			DatabaseResult subResult = this.getDb().query("SELECT `right` FROM subscription_rights WHERE subscription_id='" + SQLHelper.escape(sub.id) + "'");

			while (subResult.row())
			{
				sub.rights.add(subResult.getString("right"));
			}

			// Badges are read through the same result object as the rights, and that object is
			// released once, after both loops.
			subResult.query("SELECT badge FROM subscription_badges WHERE subscription_id='" + SQLHelper.escape(sub.id) + "'");

			while (subResult.row())
			{
				sub.badges.add(subResult.getString("badge"));
			}

			subResult.release();

			tmpTypes.put(sub.id, sub);

			this.getLogger().info(this, String.format("Loaded '%s': %d right(s) and %d badge(s).", sub.id, sub.rights.size(), sub.badges.size()));
		}

		result.release();

		// The map is built aside and swapped in at the end, so lookups keep seeing the previous
		// set until the whole load finishes.
		this.types = Collections.unmodifiableMap(tmpTypes);
	}

	/**
	 * Returns a list with all the user's subscriptions.
	 *
	 * @param userId
	 *
	 * @return
	 */
	public List<UserSubscription> getSubscriptionsForUser(int userId)
	{
		List<UserSubscription> subs = new ArrayList(0);

		DatabaseResult result = this.getDb().query("SELECT subscription_id,activated_at,expires_at FROM user_subscriptions WHERE user_id=" + userId);

		while (result.row())
		{
			UserSubscription sub = new UserSubscription();
			sub.type = this.getSubscriptionType(result.getString("subscription_id"));

			// Rows whose subscription_id matches no loaded type are dropped without notice instead
			// of being returned with a null type.
			if (sub.type != null)
			{
				sub.activatedAt = result.getTime("activated_at");
				sub.expiresAt = result.getTime("expires_at");

				subs.add(sub);
			}
		}

		result.release();

		return subs;
	}

	/**
	 * Returns the subscription type instance for the specified id.
	 *
	 * @param subscriptionId
	 *
	 * @return
	 */
	public Subscription getSubscriptionType(String subscriptionId)
	{
		return this.types.get(subscriptionId);
	}
}
