package ixlevan.game.access;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Manages access rights and roles, responsible for logging all sorts of
 * user actions.
 *
 */
public class AccessControl extends GameComponent
{
	/**
	 * The current map of user roles.
	 */
	private Map<Integer, UserRole> userRoles;

	/**
	 * Creates the access control instance.
	 *
	 * @param gameMgr		Instance of the GameManager to which this component belongs
	 */
	public AccessControl(GameManager gameMgr)
	{
		super(gameMgr);
		// Starts as an empty map rather than null, so getUserRole and getAllUserRoles work before
		// the first reload.
		userRoles = Collections.emptyMap();
	}

	/**
	 * Reloads the access rights and roles configuration from the database.
	 */
	public void reload()
	{
		// Roles are built in a local map and published in one assignment at the end, so readers
		// see either the old set or the complete new one.
		Map<Integer, UserRole> tmpRoles = new HashMap<Integer, UserRole>();

		DatabaseResult result = ixlevan.System.get().getDb().query(
			"SELECT id,name,level FROM roles ORDER BY id ASC");
		while (result.row())
		{
			UserRole role = new UserRole();
			role.id = result.getInt("id");
			role.name = result.getString("name");
			role.level = result.getInt("level");
			tmpRoles.put(role.id, role);
		}

		// Runs only after the roles query has been read to the end, because the same result object
		// is reused for each role's rights query.
		for (UserRole role : tmpRoles.values())
		{
			result.query("SELECT `right` FROM role_rights WHERE role_id="+role.id);
			while (result.row())
			{
				role.rights.add(result.getString("right"));
			}
		}
		// Released once, after the last query that reused it.
		result.release();

		// Read-only view, so callers of getAllUserRoles cannot alter the loaded roles.
		userRoles = Collections.unmodifiableMap(tmpRoles);
		getLogger().info("AccessControl", String.format("Loaded %d user roles.", userRoles.size()));
	}

	/**
	 * Logs a successful user authentication and creates a new access log entry.
	 *
	 * @param userId		User ID
	 * @param ip			User IP address
	 * @return				ID of the newly created access log entry
	 */
	public int logUserLogin(int userId, String ip)
	{
		// The generated key returned here is the ID that logUserLogout expects.
		return getDb().executeReturnKey("INSERT INTO user_accesslog(user_id,ip,login) VALUES ("+userId+",'"+SQLHelper.escape(ip)+"','"+SQLHelper.getDateTime()+"')");
	}

	/**
	 * Logs a logout of a user previously authenticated via {@link #logUserLogin(int, String)}.
	 *
	 * @param accessId		ID of the logged access
	 */
	public void logUserLogout(int accessId)
	{
		// An ID with no matching row updates nothing.
		getDb().execute("UPDATE user_accesslog SET logout='"+SQLHelper.getDateTime()+"' WHERE id="+accessId);
	}

	/**
	 * Logs an explicit user action.
	 *
	 * @param issuerId		The user that issued the action
	 * @param targetId		The targeted user
	 * @param action		The named action
	 * @param message		An additional message for the action
	 */
	public void logUserAction(int issuerId, int targetId, String action, String message)
	{
		getDb().execute("INSERT INTO system_actionlog(timestamp,issuer_id,action,target_id,message) VALUES('"+SQLHelper.getDateTime()+"',"+issuerId+",'"+SQLHelper.escape(action)+"',"+targetId+",'"+SQLHelper.escape(message)+"')");
	}

	/**
	 * Returns a user role with a given role ID.
	 *
	 * @param roleId        The role ID
	 * @return              The user role, or null if no such role exists
	 */
	public UserRole getUserRole(int roleId)
	{
		return userRoles.get(roleId);
	}

	/**
	 * Returns all currently loaded user roles.
	 *
	 * @return				The loaded user roles
	 */
	public Collection<UserRole> getAllUserRoles()
	{
		return userRoles.values();
	}
}
