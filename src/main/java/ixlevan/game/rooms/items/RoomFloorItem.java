/*
 * A floor-placed room item with a grid position, a height z and a rotation. It writes its row to
 * the items table and shows state changes either through the room or by an immediate broadcast. It
 * finds its front and back tiles from the rotation. During map generation it shapes each tile by
 * its behaviour flag. When avatars step on it, it sets sit or lay statuses. Stepping on, stepping
 * off and toggling fire the wired triggers attached to the item.
 */
package ixlevan.game.rooms.items;

import ixlevan.communication.messages.outgoing.room.engine.ObjectDataUpdateMessageComposer;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.floor.ElevatableItem;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.game.rooms.items.wired.triggers.UserStepsOffItemTrigger;
import ixlevan.game.rooms.items.wired.triggers.UserStepsOnItemTrigger;
import ixlevan.game.rooms.items.wired.triggers.UserTogglesItemTrigger;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class RoomFloorItem extends RoomItem
{
	public int x;
	public int y;
	public float z;
	public byte rotation;

	private List<WiredTrigger> triggers;
	
	@Override
	public void update()
	{
		// The owner and room ids come from the current room's info, so the saved row follows that
		// room's owner.
		Room room = this.getRoom().getInfo();
		ixlevan.System.get().getDb().execute(
			"UPDATE items SET owner_id=" + room.ownerId + ",room_id=" + room.id + ",x=" + x + ",y=" + y + ",z=" + z +
			",rotation=" + rotation + ",state='" + SQLHelper.escape(state) + "',data='" + SQLHelper.escape(data) + "' WHERE id=" + id
			);
	}
	
	@Override
	public void refreshState(boolean instant)
	{
		// A normal refresh is handed to the room's refreshItemState. An instant one (used by
		// temporary states) broadcasts the object data update at once.
		if (!instant)
		{
			this.getRoom().refreshItemState(this);
		}
		else
		{
			this.getRoom().broadcast(ObjectDataUpdateMessageComposer.compose(this));
		}
	}
	
	public float getTopHeight()
	{
		// For example, z = 1.0 with a definition height of 0.5 gives 1.5.
		return this.z + this.definition.height;
	}
	
	public RoomTile getTile()
	{
		return this.getRoom().getMap().getTile(x, y);
	}
	
	public List<RoomTile> getTiles()
	{
		return this.getRoom().getMap().getAffectedTiles(x, y, definition.length, definition.width, rotation);
	}
	
	public RoomTile getTileInFront()
	{
		int x = this.x, y = this.y;
		// Only rotations 0, 2, 4 and 6 move the position. For example, rotation 2 at (3,5) gives
		// (4,5). Any other rotation returns the item's own tile.
		if (rotation == 0) y--;
		else if (rotation == 2) x++;
		else if (rotation == 4) y++;
		else if (rotation == 6) x--;
		return this.getRoom().getMap().getTile(x, y);
	}
	
	public RoomTile getTileBehind()
	{
		int x = this.x, y = this.y;
		// This mirrors getTileInFront. For example, rotation 2 at (3,5) gives (2,5).
		if (rotation == 0) y++;
		else if (rotation == 2) x--;
		else if (rotation == 4) y--;
		else if (rotation == 6) x++;
		return this.getRoom().getMap().getTile(x, y);
	}
	
	public void onGenerateMapTile(RoomTile tile)
	{
		// An 'O' item leaves the tile walkable and raises its height to this item's top. A tile
		// already closed by an earlier item stays untouched, so the order in which items are
		// applied matters.
		if (is('O'))
		{
			if (!tile.is(RoomTile.CLOSED))
			{
				tile.state = RoomTile.OPEN;
				tile.topItem = this;
				tile.height = this.getTopHeight();
			}
		}
		else if (is('C'))
		{
			// Seating items set state 6 and clear any tile effect.
			tile.state = 6;
			tile.topItem = this;
			tile.effectId = 0;
		}
		else if (is('B'))
		{
			tile.state = 6;
			tile.topItem = this;
			// Each lying tile is redirected back to the item's own row or column. For example, at
			// (2,3) with rotation 0, tile (2,4) redirects to (2,3). With rotation 2, tile (3,3)
			// redirects to (2,3).
			if (rotation == 0 || rotation == 4) tile.redirect = this.getRoom().getMap().getTile(tile.x, y);
			else tile.redirect = this.getRoom().getMap().getTile(x, tile.y);
			tile.effectId = 0;
		}
		else
		{
			tile.topItem = this;
			// Every other item becomes the top item. It closes the tile and sets the height,
			// unless the tile is marked LASTSTEP.
			if (!tile.is(RoomTile.LASTSTEP))
			{
				tile.height = this.getTopHeight();
				tile.state = RoomTile.CLOSED;
			}
		}
	}
	
	public void onAvatarStepOn(RoomAvatar avatar)
	{
		if (this.is('C'))
		{
			avatar.headDirection = avatar.bodyDirection = Direction.get(rotation);
			// Elevatable items seat at their full top height, and others at their definition
			// height. Pets sit at half, so a height of 1.0 gives "0.5".
			float height = this instanceof ElevatableItem ? this.getTopHeight()
				: this.definition.height;
			if (avatar instanceof RoomPet) height /= 2;
			avatar.addStatus("sit", Float.toString(height));
		}
		else if (this.is('B'))
		{
			avatar.headDirection = avatar.bodyDirection = Direction.get(rotation);
			avatar.addStatus("lay", Float.toString(this.definition.height) + " null");
		}
		
		// Only users fire wired triggers; pets and other avatars do not.
		if (avatar instanceof RoomUser)
		{
			this.executeTriggers((RoomUser)avatar, UserStepsOnItemTrigger.class);
		}
	}

	public void onAvatarStepOff(RoomAvatar avatar)
	{
		if (avatar instanceof RoomUser)
		{
			this.executeTriggers((RoomUser)avatar, UserStepsOffItemTrigger.class);
		}
	}
	
	@Override
	public void onStateChange(RoomUser user)
	{
		// A state change with no user fires no toggle triggers.
		if (user != null)
			this.executeTriggers(user, UserTogglesItemTrigger.class);
	}
	
	public void addTrigger(WiredTrigger trigger)
	{
		// The list is created on the first add. removeTrigger and executeTriggers treat a missing
		// list as empty.
		if (triggers == null) triggers = new ArrayList<WiredTrigger>(1);
		triggers.add(trigger);
	}
	
	public void removeTrigger(WiredTrigger trigger)
	{
		if (triggers != null)
			triggers.remove(trigger);
	}
	
	public void executeTriggers(RoomUser user, Class<? extends WiredTrigger> type)
	{
		if (triggers != null)
		{
			for (WiredTrigger trigger : triggers)
			{
				// The class must match exactly, so subclasses of the requested trigger type are
				// not run.
				if (trigger.getClass() == type)
					trigger.execute(user);
			}
		}
	}
}
