/*
 * Describes one item type read from a definitions row: sprite, size, flags and the RoomItem class
 * used when it is placed. parse fills the fields and upper-cases the flags after adding a trade
 * flag, so "sc" becomes "SCT". It then resolves the room class by name. createRoomItem builds that
 * class reflectively, and newItem makes a fresh inventory item of this type. The flag checks and
 * getType read the flags array, so parse must run before them.
 */
package ixlevan.game.items;

import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.floor.GenericFloorItem;
import ixlevan.game.rooms.items.wall.GenericWallItem;
import ixlevan.storage.DatabaseResult;

public class ItemDefinition
{
	private static final String ROOMCLASS_PKG = "ixlevan.game.rooms.items.";
	
	public int id;
	public String sprite;
	public int displayId;
	public int inventoryType;
	public String color;
	public byte length, width;
	public float height;
	private char[] flags;
	private Class<? extends RoomItem> roomClass;
	public int effectId;
	public String data;
	public String name, description;
	
	/**
	 * First flag character in lower case; for example, flags "SCT" give 's'.
	 */
	public char getType() { return Character.toLowerCase(this.flags[0]); }
	
	public boolean is(char flag)
	{
		for (int i = 0; i < this.flags.length; i++) { if (this.flags[i] == flag) return true; }
		return false;
	}
	
	public boolean is(Class<? extends RoomItem> roomClass)
	{
		// Exact class match only; a subclass of the stored class does not count.
		if (this.roomClass == roomClass) return true;
		return false;
	}
	
	public static ItemDefinition parse(DatabaseResult result)
	{
		ItemDefinition def = new ItemDefinition();
		def.id = result.getInt("id");
		def.sprite = result.getString("sprite");
		def.displayId = result.getInt("sprite_id");
		def.inventoryType = result.getInt("inventorytype");
		def.color = result.getString("color");
		def.length = result.getByte("length");
		def.width = result.getByte("width");
		def.height = result.getFloat("height");
		
		// A zero height is replaced by a tiny one.
		if (def.height == 0) def.height = (float)0.001;
		
		// Every definition gets the trade flag.
		def.flags = new StringBuilder(String.valueOf(result.getString("flags"))).append('T')
			.toString().toUpperCase().toCharArray();
		
		def.effectId = result.getInt("effect_id");
		def.name = result.getString("name");
		def.description = result.getString("description");
		def.data = result.getString("data");
		def.loadRoomClass(result.getString("class"));
		return def;
	}
	
	private void loadRoomClass(String name)
	{
		// The default comes from the wall or floor flag; with neither flag and no class name,
		// roomClass stays null.
		if (is('I')) this.roomClass = GenericWallItem.class;
		else if (is('S')) this.roomClass = GenericFloorItem.class;
		// A class name is resolved under ROOMCLASS_PKG, so "floor.GenericFloorItem" loads
		// ixlevan.game.rooms.items.floor.GenericFloorItem in place of the default.
		if (name != null && !name.isEmpty())
		{
			try
			{
				// Try to load the class.
				this.roomClass = (Class<? extends RoomItem>)Class.forName(
					new StringBuilder(ROOMCLASS_PKG).append(name).toString());
			}
			catch (Exception ex)
			{
				// Use default class since we could not find the specified class.
				ixlevan.System.get().getLogger().warning("ItemDefinition", String.format(
					"Definition #%d ('%s') refers to non-existent room class '%s', using %s.",
					this.id, this.sprite, name, this.roomClass.getName().substring(ROOMCLASS_PKG.length())));
			}
		}
	}
	
	public InventoryItem newItem()
	{
		InventoryItem item = new InventoryItem();
		item.definition = this;
		return item;
	}
	
	/**
	 * Returns null if the class cannot be instantiated, for example when roomClass is null or has
	 * no accessible no-argument constructor.
	 */
	public RoomItem createRoomItem()
	{
		try
		{
			RoomItem item = this.roomClass.newInstance();
			item.definition = this;
			return item;
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	public Class<? extends RoomItem> getRoomClass() { return this.roomClass; }
}
