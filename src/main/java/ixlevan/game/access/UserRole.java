package ixlevan.game.access;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents a single user role, as specified in the database.
 *
 */
public class UserRole
{
	/**
	 * The user role ID.
	 */
	public int id;

	/**
	 * The (human-readable) user role name.
	 */
	public String name;

	/**
	 * The user role level.
	 */
	public int level;

	/**
	 * The list of rights included in the role.
	 */
	public List<String> rights;


	/**
	 * Creates a new, empty UserRole instance.
	 */
	public UserRole()
	{
		// Starts empty so reload can add rights directly.
		rights = new ArrayList<String>();
	}
}
