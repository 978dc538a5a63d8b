/*
 * Holds all item definitions in memory and offers database helpers for single items.
 * reloadDefinitions parses every row of the definitions table into a new map and swaps it in as an
 * unmodifiable view. Until that first reload, lookups return null or empty results. The other
 * methods query or insert single item rows and attach the cached definition to them.
 */
package ixlevan.game.items;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ItemManager extends GameComponent
{
	private Map<Integer,ItemDefinition> definitions;
	
	public ItemManager(GameManager gameMgr)
	{
		super(gameMgr);
		
		// Empty until reloadDefinitions runs.
		this.definitions = Collections.emptyMap();
	}
	
	public void reloadDefinitions()
	{
		Map<Integer,ItemDefinition> tmpDefinitions = new HashMap<Integer,ItemDefinition>();
		
		DatabaseResult result = getDb().query("SELECT * FROM itemdefinitions");
		while (result.row())
		{
			// Parse the current row into an item definition.
			ItemDefinition definition = ItemDefinition.parse(result);
			tmpDefinitions.put(definition.id, definition);
		}
		result.release();
		
		// Update the actual item definitions.
		this.definitions = Collections.unmodifiableMap(tmpDefinitions);
		
		getLogger().info(this, String.format("Loaded %d item definitions.", this.definitions.size()));
	}
	
	public ItemDefinition getDefinition(int definitionId)
	{
		return this.definitions.get(definitionId);
	}
	
	/**
	 * A linear scan with an exact class match, so definitions using a subclass of cls are left
	 * out.
	 */
	public List<ItemDefinition> getDefinitionsByRoomClass(Class<? extends RoomItem> cls)
	{
		List<ItemDefinition> definitions = new ArrayList<ItemDefinition>();
		for (ItemDefinition definition : this.definitions.values())
		{
			if (definition.getRoomClass() == cls) definitions.add(definition);
		}
		return definitions;
	}
	
	public Collection<ItemDefinition> getAllDefinitions()
	{
		return this.definitions.values();
	}
	
	/**
	 * Inserts only items whose id is zero or negative and sets id to the returned key; items
	 * already stored are left alone, unlike Item.create, which checks for exactly 0.
	 */
	public void storeItem(Item item, int ownerId)
	{
		if (item.id <= 0)
		{
			item.id = getDb().executeReturnKey(new StringBuilder(
				"INSERT INTO items(definition_id,owner_id,state,data) VALUES (")
				.append(item.definition.id).append(",").append(ownerId).append(",'")
				.append(SQLHelper.escape(item.state)).append("','")
				.append(SQLHelper.escape(item.data)).append("')").toString());
		}
	}
	
	/**
	 * A result of 0 matches what InventoryItem.update writes for items that sit in an inventory.
	 */
	public int getItemRoomId(int itemId)
	{
		return getDb().queryInt(new StringBuilder("SELECT room_id FROM items WHERE id=").append(itemId)
			.toString());
	}
	
	/**
	 * Loads one item by id as an inventory item; returns null if the row is missing or its
	 * definition is not loaded.
	 */
	public InventoryItem getItem(int itemId)
	{
		InventoryItem item = null;
		DatabaseResult result = getDb().query(new StringBuilder(
			"SELECT id,definition_id,state,data FROM items WHERE id=").append(itemId).toString());
		if (result.row())
		{
			ItemDefinition definition = getDefinition(result.getInt("definition_id"));
			if (definition != null)
			{
				item = new InventoryItem();
				item.id = result.getInt("id");
				item.definition = definition;
				item.state = result.getString("state");
				item.data = result.getString("data");
			}
		}
		result.release();
		
		return item;
	}
}
