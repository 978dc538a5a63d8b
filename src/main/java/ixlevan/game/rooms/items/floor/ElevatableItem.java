/*
 * A switch whose top height rises with its state; toggling rebuilds the floor map and then
 * refreshes the avatars on each tile so they stand at the new height.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.util.GameUtil;

public class ElevatableItem extends SwitchStateItem
{	
	@Override
	public float getTopHeight()
	{
		int current = GameUtil.parseInt(state);
		
		// Height added per state step, taken from the second class data value (default 1)
		float increment = definition.data.indexOf(' ') == -1 ? 1 : GameUtil.parseFloat(definition.data.split(" ")[1]);
		
		// With height 0.5, data "4 0.25" and state 2, this gives 0.5 + 2 * 0.25 = 1.0.
		return definition.height + current * increment;
	}
	
	@Override
	public boolean onToggle(RoomUser user, int instruction)
	{
		if (super.onToggle(user, instruction))
		{
			getRoom().rebuildFloorMap();
			
			for (RoomTile tile : getTiles())
			{
				getRoom().refreshAvatarsOnTile(tile);
			}
			
			return true;
		}
		return false;
	}
}
