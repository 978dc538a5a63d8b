/*
 * Base for items. It holds an id, a definition and state and data strings, and forwards flag and
 * room-class checks to the definition. It keeps a flag that callers set and clear around database
 * saves, and it inserts or deletes its own row.
 */
package ixlevan.game.items;

import ixlevan.game.rooms.items.RoomItem;
import ixlevan.storage.SQLHelper;

public abstract class Item
{
	public static final String ERROR_DATA;
	
	public int id;
	public ItemDefinition definition;
	public String state, data;
	
	/**
	 * Set by requireDbUpdate and cleared by dbUpdated; nothing in this class reads it itself.
	 */
	private boolean requiresDbUpdate;
	
	public boolean is(char flag) { return this.definition.is(flag); }
	public boolean is(Class<? extends RoomItem> roomClass) { return this.definition.is(roomClass); }
	
	public final void requireDbUpdate() { this.requiresDbUpdate = true; }
	public final void dbUpdated() { this.requiresDbUpdate = false; }
	public final boolean requiresDbUpdate() { return this.requiresDbUpdate; }
	
	public Item()
	{
		// Empty strings rather than null, since create escapes both into the insert.
		this.state = "";
		this.data = "";
	}
	
	/**
	 * Inserts a row only when id is 0 and adopts the generated key. Returns true if that key is
	 * positive, and false if the item already had an id or the insert returned no key.
	 */
	public boolean create(int ownerId)
	{
		if (this.id == 0)
		{
			this.id = ixlevan.System.get().getDb().executeReturnKey(new StringBuilder(
				"INSERT INTO items(definition_id,owner_id,state,data) VALUES (")
				.append(this.definition.id).append(",").append(ownerId).append(",'")
				.append(SQLHelper.escape(this.state)).append("','").append(SQLHelper.escape(this.data)).append("')")
				.toString());
			if (this.id > 0) return true;
		}
		return false;
	}
	
	public void delete()
	{
		ixlevan.System.get().getDb().execute(new StringBuilder("DELETE FROM items WHERE id=").append(this.id).toString());
	}
	
	static
	{
		ERROR_DATA = Character.toString((char)1);
	}
}
