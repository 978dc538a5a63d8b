/*
 * A wall-mounted room item whose position is a single string, saved in the wallposition column
 * with its state and data. Every state refresh broadcasts an item update at once, whatever the
 * instant flag says.
 */
package ixlevan.game.rooms.items;

import ixlevan.communication.messages.outgoing.room.engine.ItemUpdateMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.storage.SQLHelper;

public abstract class RoomWallItem extends RoomItem
{
	public String position;

	@Override
	public void refreshState(boolean instant)
	{
		this.getRoom().broadcast(ItemUpdateMessageComposer.compose(this));
	}
	
	@Override
	public void update()
	{
		Room room = this.getRoom().getInfo();
		ixlevan.System.get().getDb().execute(
			"UPDATE items SET owner_id=" + room.ownerId + ",room_id=" + room.id + ",wallposition='" + SQLHelper.escape(position) +
			"',state='" + SQLHelper.escape(state) + "',data='" + SQLHelper.escape(data) + "' WHERE id=" + id
			);
	}
}
