package ixlevan.game.rooms.navigator;

import ixlevan.game.rooms.Room;
import ixlevan.game.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * A guestroom category of the navigator.
 */
public class RoomCategory {

	/**
	 * The identifier of this category.
	 */
	public int id;

	/**
	 * The name of this category.
	 */
	public String name;

	/**
	 * The right that's required to view the category and view its contents.
	 */
	public String requiredRight;

	/**
	 * The list of rooms in the category. A new list replaces it when the navigator refreshes.
	 */
	public List<Room> rooms;

	/**
	 * Creates a new room category.
	 */
	public RoomCategory() {
		// Empty until the navigator's first refresh replaces it.
		this.rooms = new ArrayList<Room>();
	}

	/**
	 * Checks whether the given user can view and use this category.
	 * @param user the user.
	 * @return <b>true</b> if the category can be viewed and used.
	 */
	public boolean isAccessibleTo(User user) {
		// Categories loaded by RoomNavigator.reload never have a null or empty right; those become
		// "default".
		return user.rights.contains(requiredRight);
	}
}
