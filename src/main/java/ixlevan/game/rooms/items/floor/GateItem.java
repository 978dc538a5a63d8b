/*
 * A switchable gate whose state sets its tiles in the floor map: state 0 closes them and any other
 * state opens them.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.util.GameUtil;

public class GateItem extends SwitchStateItem
{
	@Override
	public void onGenerateMapTile(RoomTile tile)
	{
		super.onGenerateMapTile(tile);
		
		if (GameUtil.parseInt(state) == 0)
		{
			tile.state = RoomTile.CLOSED;
		}
		else
		{
			tile.state = RoomTile.OPEN;
		}
	}
	
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null || user.hasRoomRights)
		{
			// Toggling is refused while any avatar stands on the gate, and the floor map is
			// rebuilt afterwards so the new open or closed state applies.
			for (RoomTile tile : getTiles())
			{
				if (tile.hasAvatar)
				{
					return false;
				}
			}

			super.onToggle(user, instruction);
			getRoom().rebuildFloorMap();
			return true;
		}
		return false;
	}
}
