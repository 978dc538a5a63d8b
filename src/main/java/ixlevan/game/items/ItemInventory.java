/*
 * Keeps one session's inventory items in memory, keyed by id, and mirrors changes to the client.
 * reload replaces the map with the user's items whose room_id is 0. addItem saves the new owner
 * before storing the item and, unless refresh is false, sends an insert message. removeItem sends
 * a remove message only if the item was present.
 */
package ixlevan.game.items;

import ixlevan.communication.messages.outgoing.inventory.furni.FurniListInsertMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.furni.FurniListRemoveMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.furni.FurniListUpdateMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class ItemInventory
{
	private Session session;
	/**
	 * LinkedHashMap keeps the load or add order for getItems.
	 */
	private Map<Integer, InventoryItem> items;
	
	public ItemInventory(Session session)
	{
		this.session = session;
		this.items = new LinkedHashMap<Integer, InventoryItem>();
	}
	
	public void clear()
	{
		this.items.clear();
	}
	
	public void reload()
	{
		clear();
		
		ItemManager itemMgr = ixlevan.System.get().getGameMgr().getItemMgr();
		DatabaseResult result = ixlevan.System.get().getDb().query(
			new StringBuilder("SELECT * FROM items WHERE owner_id=").append(this.session.getUser().id)
			.append(" AND room_id=0").toString());
		
		while (result.row())
		{
			InventoryItem item = new InventoryItem();
			item.id = result.getInt("id");
			item.definition = itemMgr.getDefinition(result.getInt("definition_id"));
			item.state = result.getString("state");
			item.data = result.getString("data");
			// Rows whose definition ItemManager does not know are skipped.
			if (item.definition != null) this.items.put(item.id, item);
		}
		result.release();
	}
	
	public boolean containsItem(int itemId)
	{
		return this.items.containsKey(itemId);
	}
	
	public InventoryItem getItem(int itemId)
	{
		return this.items.get(itemId);
	}
	
	public void addItem(InventoryItem item)
	{
		addItem(item, true);
	}
	
	public void addItem(InventoryItem item, boolean refresh)
	{
		// Writes the owner and clears the room placement in the database before the item joins the
		// map.
		item.update(this.session.getUser().id);
		this.items.put(item.id, item);
		if (refresh) this.session.send(FurniListInsertMessageComposer.compose(item));
	}
	
	public void removeItem(int itemId)
	{
		// Only the map and the client change here; no database row is touched.
		InventoryItem item = this.items.remove(itemId);
		if (item != null) this.session.send(FurniListRemoveMessageComposer.compose(item));
	}
	
	/**
	 * Sends one general update message, unlike the per-item insert and remove messages.
	 */
	public void refresh()
	{
		this.session.send(FurniListUpdateMessageComposer.compose());
	}
	
	public Collection<InventoryItem> getItems() { return this.items.values(); }
}
