/*
 * Turns on roller handling for the room when a roller is added and none is active yet.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomFloorItem;

public class RollerItem extends RoomFloorItem
{	
	@Override
	public void onRoomAdd(RoomInstance room)
	{
		if (room.getRollers() == null)
		{
			room.enableRollers();
		}
	}
}
