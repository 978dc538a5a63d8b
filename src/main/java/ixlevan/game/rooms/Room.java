/*
 * Plain mutable record of one row of the rooms table. parse fills it from the current row of a
 * query result, and each save method writes back its own group of columns with a separate UPDATE
 * keyed by id. An ownerId of 0 marks a public room, which loads files; a positive ownerId marks a
 * guest room, which loads the owner's name instead. equals compares only id, while compareTo
 * orders rooms by current user count.
 */
package ixlevan.game.rooms;

import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

public class Room implements Comparable<Room>
{
	/**
	 * Stored unchanged in state and written as a raw number to the state column by saveSettings.
	 */
	public static final byte STATE_OPEN = 0;
	public static final byte STATE_DOORBELL = 1;
	public static final byte STATE_PASSWORD = 2;

	public int id;
	public int ownerId;
	public String ownerName;
	public String name;
	public String description;
	public String modelName;
	public String files; // only for public rooms
	public int categoryId;
	public byte state;
	public String password;
	public int usersNow;
	public int usersMax;
	public String wallpaper;
	public String floor;
	public String landscape;
	public boolean hideWalls;
	public int wallThickness;
	public int floorThickness;
	public int rating;
	public String icon;
	public String[] tags;
	public boolean allowPets;
	public boolean allowPetsEat;
	public boolean allowWalkthrough;
	public boolean allKicking;
	
	/**
	 * A negative ownerId makes both this and isGuestRoom return false.
	 */
	public boolean isPublicRoom()
	{
		return ownerId == 0;
	}
	
	public boolean isGuestRoom()
	{
		return ownerId > 0;
	}
	
	/**
	 * Writes only the editable settings; decoration, user count, rating, owner and model are left
	 * untouched. Strings pass through SQLHelper.escape, booleans are written as 1 or 0, and tags
	 * must hold at least two entries or indexing fails.
	 */
	public void saveSettings()
	{
		ixlevan.System.get().getDb().execute(new StringBuilder("UPDATE rooms SET " +
				"name='").append(SQLHelper.escape(name)).append('\'').
				append(",description='").append(SQLHelper.escape(description)).append('\'').
				append(",category_id=").append(categoryId).
				append(",state=").append(state).
				append(",password='").append(SQLHelper.escape(password)).append('\'').
				append(",users_max=").append(usersMax).
				append(",icon='").append(SQLHelper.escape(icon)).append('\'').
				append(",tag1='").append(SQLHelper.escape(tags[0])).append('\'').
				append(",tag2='").append(SQLHelper.escape(tags[1])).append('\'').
				append(",allow_pets=").append(allowPets ? 1 : 0).
				append(",allow_pets_eat=").append(allowPetsEat ? 1 : 0).
				append(",allow_walkthrough=").append(allowWalkthrough ? 1 : 0).
				append(",hide_walls=").append(hideWalls ? 1 : 0).
				append(",wall_thickness=").append(wallThickness).
				append(",floor_thickness=").append(floorThickness).
				append(",all_kicking=").append(allKicking ? 1 : 0).
				append(" WHERE id=").append(id).toString());
	}
	
	/**
	 * Updates only the three decoration columns for this id.
	 */
	public void saveDecoration()
	{
		ixlevan.System.get().getDb().execute("UPDATE rooms SET wallpaper='" + SQLHelper.escape(wallpaper) + "',floor='" + SQLHelper.escape(floor) +
				"',landscape='" + SQLHelper.escape(landscape) + "' WHERE id=" + id);
	}
	
	/**
	 * Touches only users_now, so the user count can be saved without rewriting the settings.
	 */
	public void saveUserCount()
	{
		ixlevan.System.get().getDb().execute("UPDATE rooms SET users_now=" + usersNow + " WHERE id=" + id);
	}
	
	public void saveRating()
	{
		ixlevan.System.get().getDb().execute("UPDATE rooms SET rating=" + rating + " WHERE id=" + id);
	}
	
	/**
	 * Reads the row the result is currently on, so the caller must call row() first. With owner_id
	 * 0, files is set and ownerName stays null; with owner_id 5, the reverse happens.
	 */
	public static Room parse(DatabaseResult result)
	{
		Room room = new Room();
		room.id = result.getInt("id");
		room.ownerId = result.getInt("owner_id");
		
		if(room.ownerId > 0)
			room.ownerName = result.getString("owner");
		else
			room.files = result.getString("files");
		
		room.name = result.getString("name");
		room.description = result.getString("description");
		room.modelName = result.getString("model_name");
		room.categoryId = result.getInt("category_id");
		room.state = result.getByte("state");
		room.password = result.getString("password");
		room.usersNow = result.getInt("users_now");
		room.usersMax = result.getInt("users_max");
		room.wallpaper = result.getString("wallpaper");
		room.floor = result.getString("floor");
		room.landscape = result.getString("landscape");
		room.hideWalls = result.getBoolean("hide_walls");
		room.wallThickness = result.getInt("wall_thickness");
		room.floorThickness = result.getInt("floor_thickness");
		room.rating = result.getInt("rating");
		room.icon = result.getString("icon");
		// Always two entries, matching tags[0] and tags[1] in saveSettings.
		room.tags = new String[] { result.getString("tag1"), result.getString("tag2") };
		room.allowPets = result.getBoolean("allow_pets");
		room.allowPetsEat = result.getBoolean("allow_pets_eat");
		room.allowWalkthrough = result.getBoolean("allow_walkthrough");
		room.allKicking = result.getBoolean("all_kicking");
		
		return room;
	}

	@Override
	public boolean equals(Object other)
	{
		// Two objects loaded separately for the same row compare equal, whatever their other
		// fields hold.
		return other instanceof Room && ((Room)other).id == id;
	}

	@Override
	public int compareTo(Room other)
	{
		// Ascending by usersNow, so 3 against 7 gives -1; rooms with equal counts give 0 even when
		// their ids differ.
		if(usersNow > other.usersNow) return 1;
		else if(usersNow < other.usersNow) return -1;
		else return 0;
	}
}
