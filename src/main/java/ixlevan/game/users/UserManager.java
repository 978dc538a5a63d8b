package ixlevan.game.users;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserManager extends GameComponent
{
	public UserManager(GameManager gameMgr)
	{
		super(gameMgr);
	}

	/**
	 * Returns the user with the specified auth ticket.
	 *
	 * @param ticket
	 *
	 * @return the user, or null if no user has this ticket
	 */
	public User getUserByAuthTicket(String ticket)
	{
		if (ticket.isEmpty())
		{
			return null;
		}

		return this.getUser("auth_ticket='" + SQLHelper.escape(ticket) + "'");
	}

	/**
	 * Returns the user with the specified id.
	 *
	 * @param userId
	 *
	 * @return the user, or null if no such user exists
	 */
	public User getUserById(int userId)
	{
		return this.getUser("id=" + userId);
	}

	/**
	 * Returns the user with the specified username.
	 *
	 * @param username
	 *
	 * @return the user, or null if no such user exists
	 */
	public User getUserByUsername(String username)
	{
		return this.getUser("username='" + SQLHelper.escape(username) + "'");
	}

	/**
	 * Returns the id of the user with the specified username.
	 *
	 * @param username
	 *
	 * @return the user id, or 0 if no such user exists
	 */
	public int getUserId(String username)
	{
		return this.getDb().queryInt("SELECT id FROM users WHERE username='" + SQLHelper.escape(username) + "'");
	}

	/**
	 * Returns the username of the user with the specified id.
	 *
	 * @param userId
	 *
	 * @return the username, or null if no such user exists
	 */
	public String getUsername(int userId)
	{
		return this.getDb().queryStr("SELECT username FROM users WHERE id=" + userId);
	}

	/**
	 * Returns the users ignored by the specified user, mapped from id to username.
	 *
	 * @param userId
	 *
	 * @return
	 */
	public Map<Integer, String> getIgnoredUsersForUser(int userId)
	{
		Map<Integer, String> users = new ConcurrentHashMap<Integer, String>();

		DatabaseResult result = this.getDb().query("SELECT u.id,u.username FROM user_ignores i JOIN users u ON u.id=i.ignored_id WHERE i.user_id=" + userId);

		while (result.row())
		{
			users.put(result.getInt("id"), result.getString("username"));
		}

		result.release();

		return users;
	}

	/**
	 * Makes a user ignore another user.
	 *
	 * @param userId
	 * @param ignoredId
	 */
	public void ignoreUser(int userId, int ignoredId)
	{
		this.getDb().execute("INSERT INTO user_ignores(user_id,ignored_id) VALUES (" + userId + "," + ignoredId + ")");
	}

	/**
	 * Makes a user stop ignoring another user.
	 *
	 * @param userId
	 * @param ignoredId
	 */
	public void unignoreUser(int userId, int ignoredId)
	{
		this.getDb().execute("DELETE FROM user_ignores WHERE user_id=" + userId + " AND ignored_id=" + ignoredId);
	}

	/**
	 * Returns the tags of the specified user.
	 *
	 * @param userId
	 *
	 * @return
	 */
	public List<String> getTagsForUser(int userId)
	{
		List<String> tags = new ArrayList<String>();

		DatabaseResult result = this.getDb().query("SELECT tag FROM user_tags WHERE user_id=" + userId);

		while (result.row())
		{
			tags.add(result.getString("tag"));
		}

		result.release();

		return tags;
	}

	/**
	 * Returns the wardrobe outfits of the specified user, ordered by slot.
	 *
	 * @param userId
	 *
	 * @return
	 */
	public List<WardrobeOutfit> getWardrobeForUser(int userId)
	{
		List<WardrobeOutfit> outfits = new ArrayList<WardrobeOutfit>();

		DatabaseResult result = this.getDb().query("SELECT slot,figure,gender FROM user_wardrobe WHERE user_id=" + userId + " ORDER BY slot ASC");

		while (result.row())
		{
			WardrobeOutfit outfit = new WardrobeOutfit();
			outfit.slot = result.getInt("slot");
			outfit.figure = result.getString("figure");
			outfit.gender = result.getString("gender").charAt(0);

			outfits.add(outfit);
		}

		result.release();

		return outfits;
	}

	/**
	 * Stores an outfit in a wardrobe slot of the specified user, replacing the outfit in that slot.
	 *
	 * @param userId
	 * @param slot
	 * @param figure
	 * @param gender
	 */
	public void modifyWardrobeForUser(int userId, int slot, String figure, char gender)
	{
		this.getDb().execute("INSERT INTO user_wardrobe(user_id,slot,figure,gender) VALUES (" + userId + "," + slot + ",'" + SQLHelper.escape(figure) + "','" + gender +
			"') ON DUPLICATE KEY UPDATE figure=VALUES(figure),gender=VALUES(gender)");
	}

	private User getUser(String condition)
	{
		DatabaseResult result = this.getDb().query("SELECT * FROM users WHERE " + condition);

		User user = result.row() ? this.parseUserFromRow(result) : null;
		result.release();

		return user;
	}

	private User parseUserFromRow(DatabaseResult result)
	{
		User user = new User();
		user.id = result.getInt("id");
		user.username = result.getString("username");
		user.realName = result.getString("real_name");
		user.figure = result.getString("figure");
		user.gender = result.getString("gender").charAt(0);
		user.motto = result.getString("motto");
		user.roleId = result.getInt("role_id");
		user.role = this.getGameMgr().getAccessCtrl().getUserRole(user.roleId);
		user.credits = result.getInt("credits");
		user.pixels = result.getInt("pixels");
		user.pearls = result.getInt("pearls");
		user.respect = result.getInt("respect");
		user.respectPoints = result.getInt("respect_points");
		user.petRespectPoints = result.getInt("pet_respect_points");
		user.achievementScore = result.getInt("achievement_score");
		user.homeRoomId = result.getInt("home_room_id");
		user.soundVolume = result.getInt("sound_volume");
		user.registeredTime = result.getTime("registered");
		user.lastOnlineTime = result.getTime("lastonline");
		user.onlineNow = result.getBoolean("online");

		return user;
	}
}
