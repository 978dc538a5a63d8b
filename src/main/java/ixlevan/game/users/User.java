package ixlevan.game.users;

import ixlevan.game.GameManager;
import ixlevan.game.access.UserRole;
import ixlevan.game.users.subscriptions.UserSubscription;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class User
{
	public int id;
	public String username;
	public String realName;
	public String figure;
	public char gender;
	public String motto;

	int roleId;
	public UserRole role;
	public Set<String> rights;
	public int specialRightsLevel;

	public int credits;
	public int pixels;
	public int pearls;

	public int respect;
	public int respectPoints;
	public int petRespectPoints;
	public int achievementScore;

	public int homeRoomId;
	public int soundVolume;

	public long registeredTime;
	public long lastOnlineTime;
	public boolean onlineNow;

	public List<String> tags;

	/**
	 * Resolves the role again and rebuilds the rights from the role and
	 * the valid subscriptions of the user.
	 */
	public void rebuildRights()
	{
		GameManager gameMgr = ixlevan.System.get().getGameMgr();
		Set<String> tmpRights = new HashSet<String>();
		int tmpSpecialRightsLevel = 0;

		this.role = gameMgr.getAccessCtrl().getUserRole(this.roleId);

		if (this.role != null)
		{
			tmpRights.addAll(this.role.rights);
		}

		for (UserSubscription sub : gameMgr.getSubscriptionMgr().getSubscriptionsForUser(this.id))
		{
			if (sub.isValid())
			{
				tmpRights.addAll(sub.type.rights);
				tmpSpecialRightsLevel = Math.max(tmpSpecialRightsLevel, sub.type.specialRightsLevel);
			}
		}

		this.rights = tmpRights;
		this.specialRightsLevel = tmpSpecialRightsLevel;
	}

	/**
	 * Reloads the credits, pixels and pearls from the database.
	 */
	public void reloadCurrencies()
	{
		DatabaseResult result = ixlevan.System.get().getDb().query("SELECT credits,pixels,pearls FROM users WHERE id=" + this.id);

		if (result.row())
		{
			this.credits = result.getInt("credits");
			this.pixels = result.getInt("pixels");
			this.pearls = result.getInt("pearls");
		}

		result.release();
	}

	/**
	 * Saves the credits, pixels and pearls.
	 */
	public void saveCurrencies()
	{
		ixlevan.System.get().getDb().execute("UPDATE users SET credits=" + this.credits + ",pixels=" + this.pixels + ",pearls=" + this.pearls + " WHERE id=" + this.id);
	}

	/**
	 * Saves the figure, gender and motto.
	 */
	public void saveAppearance()
	{
		ixlevan.System.get().getDb().execute("UPDATE users SET figure='" + SQLHelper.escape(this.figure) + "',gender='" + this.gender + "',motto='" + SQLHelper.escape(this.motto) + "' WHERE id=" + this.id);
	}

	/**
	 * Saves the home room, sound volume and respect.
	 */
	public void saveMisc()
	{
		ixlevan.System.get().getDb().execute("UPDATE users SET home_room_id=" + this.homeRoomId + ",sound_volume=" + this.soundVolume + ",respect=" + this.respect + ",respect_points=" +
			this.respectPoints + ",pet_respect_points=" + this.petRespectPoints + " WHERE id=" + this.id);
	}

	/**
	 * Sets the last online time to now, along with the online status, and saves both.
	 *
	 * @param online
	 */
	public void updateLastOnline(boolean online)
	{
		this.lastOnlineTime = ixlevan.System.get().getTime();
		this.onlineNow = online;

		ixlevan.System.get().getDb().execute("UPDATE users SET lastonline='" + SQLHelper.formatDate(this.lastOnlineTime) + "',online=" + (online ? 1 : 0) + " WHERE id=" + this.id);
	}
}
