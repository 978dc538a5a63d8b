/*
 * Represents an item held in a user's inventory rather than placed in a room. update writes it
 * back to the database as owned by the given user, with room and position columns cleared.
 * toRoomItem turns it into a wall or floor room object carrying the same id, definition, state and
 * data.
 */
package ixlevan.game.items;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.storage.SQLHelper;

public class InventoryItem extends Item
{
	public void update(int ownerId)
	{
		ixlevan.System.get().getDb().execute(new StringBuilder("UPDATE items SET owner_id=").append(ownerId)
			.append(",room_id=0,x=NULL,y=NULL,z=NULL,rotation=NULL,wallposition=NULL,state='")
			.append(SQLHelper.escape(this.state)).append("',data='").append(SQLHelper.escape(this.data))
			.append("' WHERE id=").append(this.id).toString());
	}
	
	public RoomItem toRoomItem()
	{
		// The wall flag is checked first, so a definition flagged both ways becomes a wall item; a
		// definition with neither flag yields null.
		if (is('I')) return toWallItem();
		else if (is('S')) return toFloorItem();
		else return null;
	}
	
	public RoomWallItem toWallItem()
	{
		// The cast assumes the definition's room class matches the wall flag; createRoomItem
		// returns null when it cannot build an instance.
		RoomWallItem item = (RoomWallItem)this.definition.createRoomItem();
		if (item != null)
		{
			item.id = this.id;
			item.definition = this.definition;
			item.state = this.state;
			item.data = this.data;
		}
		return item;
	}
	
	public RoomFloorItem toFloorItem()
	{
		RoomFloorItem item = (RoomFloorItem)this.definition.createRoomItem();
		if (item != null)
		{
			item.id = this.id;
			item.definition = this.definition;
			item.state = this.state;
			item.data = this.data;
		}
		return item;
	}
}
