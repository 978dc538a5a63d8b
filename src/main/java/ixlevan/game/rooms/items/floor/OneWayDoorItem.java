/*
 * A door passed in one direction: the user is walked to the front tile, then locked and moved onto
 * the door, and timeouts step them to the tile behind and release them there.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;

public class OneWayDoorItem extends UsableFloorItem
{
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null)
		{
			return false;
		}
		
		RoomTile frontTile = getTileInFront();
		
		if (!user.at(frontTile) && user.canMove())
		{
			user.setGoal(frontTile);
			return false;
		}
		
		RoomTile behind = getTileBehind();
		
		// Entry needs an open tile behind the door and no other user passing through.
		if (behind == null || !behind.isOpen() || inUse())
		{
			return false;
		}
		
		setUser(user);
		user.lockMovement();
		user.overrideNextTile = true;
		user.setGoal(getTile());
		setTimeout(2);
		return true;
	}

	@Override
	protected void onTimeout()
	{
		if (inUse())
		{
			RoomUser user = getUser();
			if (user.at(getTile()))
			{
				user.setGoal(getTileBehind());
				setTimeout(1);
			}
			else if (user.at(getTileBehind()))
			{
				user.unlockMovement();
				clearUser();
			}
		}
	}
}
