/*
 * Sets a random state when toggled by a user touching the item, or with no user, and always
 * reports false.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

public class RandomStateItem extends RoomFloorItem
{		
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null || user.getTile().touches(getTile()))
		{
			int states = GameUtil.parseInt(definition.data);
			// With data "5", the range passed is 1 to 4.
			int state  = GameUtil.getRandomInt(1, states - 1);
			setState(Integer.toString(state));
		}
		return false;
	}
}
