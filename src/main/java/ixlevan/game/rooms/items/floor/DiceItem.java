/*
 * A die that can be rolled by a user touching its tile, or with no user, and refuses toggles while
 * a timeout runs.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

public class DiceItem extends RoomFloorItem
{	
	@Override
	protected boolean onToggle(RoomUser user, int request)
	{		
		if (user == null || user.getTile().touches(getTile()))
		{
			if (hasTimeout())
			{
				return false;
			}
			else if(request == -1)
			{
				setState(0);
			}
			else
			{
				// Shows the rolling state -1 until the timeout, when onTimeout sets the rolled
				// value; request -1 instead resets the die to 0.
				setTempState(-1);
				setTimeout(4);
			}
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	protected void onTimeout()
	{
		int roll = GameUtil.getRandomInt(1, 6);
		setState(Integer.toString(roll));
	}
}
