/*
 * Cycles the state, for users with room rights or no user, through as many states as the first
 * word of the definition data gives.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

public class SwitchStateItem extends RoomFloorItem
{	
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null || user.hasRoomRights)
		{
			int state = GameUtil.parseInt(this.state);
			int availableStates = GameUtil.parseInt(definition.data.split(" ")[0]);
			
			// With data "3", the states go 0, 1, 2, 0.
			if (++state >= availableStates)
			{
				state = 0;
			}
			setState(Integer.toString(state));
			return true;
		}
		return false;
	}
}
