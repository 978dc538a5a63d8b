package ixlevan.game.users.badges;

import ixlevan.communication.messages.outgoing.inventory.badges.BadgesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.storage.Database;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One user's badges in memory. add() inserts at once, but slot changes reach the database only
 * through save().
 */
public class BadgeInventory
{
	/**
	 * Number of equip slots. Equipped badges use 1 to SLOTS, and 0 means unequipped.
	 */
	public static final int SLOTS = 5;

	private Session session;
	private List<Badge> badges;
	private boolean requiresSave;

	public BadgeInventory(Session session)
	{
		this.session = session;
		this.badges = new ArrayList(3);
		this.requiresSave = false;
	}

	/**
	 * Clears the badges.
	 */
	public void clear()
	{
		this.badges.clear();
	}

	/**
	 * Reloads all data from the database.
	 */
	public void reload()
	{
		this.clear();

		// Unsaved slot changes are discarded, and the requiresSave flag is left as it was.
		DatabaseResult result = ixlevan.System.get().getDb().query("SELECT badge,slot FROM user_badges WHERE user_id=" + this.session.getUser().id);

		while (result.row())
		{
			Badge b = new Badge();
			b.code = result.getString("badge");
			b.slot = result.getByte("slot");

			this.badges.add(b);
		}

		result.release();
	}

	/**
	 * Adds the specified badge.
	 *
	 * @param badge
	 *
	 * @return
	 */
	public boolean add(String badge)
	{
		// add never creates a second entry for a code already held, equipped or not.
		if (this.hasBadge(badge, false))
		{
			return false;
		}

		Badge b = new Badge();
		b.code = badge;
		b.slot = 0;

		this.badges.add(b);

		// The new badge is stored right away with slot 0, without waiting for save().
		ixlevan.System.get().getDb().execute("INSERT INTO user_badges(user_id,badge,slot) VALUES (" + this.session.getUser().id + ",'" + SQLHelper.escape(badge) + "'," + b.slot + ")");

		return true;
	}

	/**
	 * Clears all the equipped badges.
	 */
	public void clearEquipped()
	{
		for (Badge b : this.badges)
		{
			b.slot = 0;
		}

		this.requireSave();
	}

	/**
	 * Unequips the specified badge.
	 *
	 * @param slot
	 */
	public void unequip(int slot)
	{
		// Only the first badge in that slot is cleared, and the flag is set only when one matched.
		for (Badge b : this.badges)
		{
			if (b.slot == slot)
			{
				b.slot = 0;

				this.requireSave();
				break;
			}
		}
	}

	/**
	 * Unequips the specified badge.
	 *
	 * @param badge
	 */
	public void unequip(String badge)
	{
		for (Badge b : this.badges)
		{
			if (b.code.equals(badge))
			{
				b.slot = 0;

				this.requireSave();
				break;
			}
		}
	}

	/**
	 * Enables a badge, by the specified slot.
	 *
	 * @param slot
	 * @param badge
	 *
	 * @return was successful
	 */
	public boolean equip(int slot, String badge)
	{
		for (Badge b : this.badges)
		{
			if (b.code.equals(badge))
			{
				// The slot is stored as given, cast to byte, and no other badge already in that
				// slot is moved.
				b.slot = (byte)slot;

				this.requireSave();
				return true;
			}
		}

		return false;
	}

	/**
	 * Equips the specified badge in a free slot.
	 *
	 * @param badge
	 */
	public void equipInFreeSlot(String badge)
	{
		// Takes the lowest free slot from 1. When all SLOTS are taken, the badge in the last slot
		// is swapped out.
		for (int i = 1; i <= SLOTS; i++)
		{
			boolean free = true;

			for (Badge b : this.badges)
			{
				if (b.slot == i)
				{
					free = false;
					break;
				}
			}

			if (free)
			{
				this.equip(i, badge);
				break;
			}
			else if (i == SLOTS)
			{
				this.unequip(i);
				this.equip(i, badge);
			}
		}
	}

	/**
	 * Sets the flag for changes; these will be updated next save.
	 */
	public void requireSave()
	{
		this.requiresSave = true;
	}

	/**
	 * Returns whether the flag for changes is set, meaning there ARE changes.
	 *
	 * @return
	 */
	public boolean requiresSave()
	{
		return this.requiresSave;
	}

	/**
	 * Saves all the equipped badges.
	 */
	public void save()
	{
		Database db = ixlevan.System.get().getDb();

		for (Badge b : this.badges)
		{
			// Every badge's slot is written, changed or not, with one UPDATE per badge.
			db.execute("UPDATE user_badges SET slot=" + b.slot + " WHERE user_id=" + this.session.getUser().id + " AND badge='" + SQLHelper.escape(b.code) + "'");
		}

		this.requiresSave = false;
	}

	/**
	 * Returns a list with all the user's badges.
	 *
	 * @return
	 */
	public List<Badge> getBadges()
	{
		// Returns the list itself, so changes made through it do not set requiresSave.
		return this.badges;
	}

	/**
	 * Returns a list with all the equipped badges.
	 *
	 * @return
	 */
	public List<Badge> getEquippedBadges()
	{
		List<Badge> list = new ArrayList(SLOTS);

		for (Badge b : this.badges)
		{
			if (b.slot > 0)
			{
				list.add(b);
			}
		}

		return list;
	}

	/**
	 * Returns whether the user has the specified badge.
	 *
	 * @param badge
	 * @param equipped
	 *
	 * @return
	 */
	public boolean hasBadge(String badge, boolean equipped)
	{
		for (Badge b : this.badges)
		{
			if (b.code.equals(badge))
			{
				// With equipped false any held copy matches; with true only an equipped one does.
				if (equipped == false || (equipped && b.isEquipped()))
				{
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Returns whether the slot is free (empty).
	 *
	 * @param slot
	 *
	 * @return
	 */
	public boolean isSlotFree(int slot)
	{
		for (Badge b : this.badges)
		{
			// Passing 0 returns false whenever any badge is unequipped.
			if (b.slot == slot)
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Refreshes the badges by sending all of them.
	 */
	public void refresh()
	{
		this.session.send(BadgesMessageComposer.compose(this));
	}
}
