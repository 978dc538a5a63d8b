/*
 * Base for items used by one user at a time; the temp state is "1" while someone holds the item
 * and "0" otherwise.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;

public abstract class UsableFloorItem extends RoomFloorItem
{
	private RoomUser user;
	
	public UsableFloorItem()
	{
		super();
		
		this.user = null;
	}
	
	public final boolean inUse()
	{
		if (this.user == null)
		{
			return false;
		}
		
		// An invalidated user is dropped here, so inUse and getUser never return a stale user.
		if (this.user.invalidated())
		{
			this.user = null;
			return false;
		}
		
		return true;
	}
	
	public final RoomUser getUser()
	{
		return this.inUse() ? this.user : null;
	}
	public final void setUser(RoomUser user)
	{
		if (this.user != null)
		{
			// The previous user's movement is unlocked before the user is replaced, so clearUser
			// also releases them.
			this.user.unlockMovement();
		}
		
		this.user = user;

		this.setTempState(user != null ? "1" : "0");
	}
	public final void clearUser()
	{
		this.setUser(null);
	}
	
	@Override
	public void onRoomRemove(RoomInstance room)
	{
		super.onRoomRemove(room);
		this.clearUser();
	}
}
