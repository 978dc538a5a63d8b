/*
 * Redeems the item for pixels, for the room owner only: the definition data integer is added to
 * the user's pixels, which are saved and sent, and then the item is picked up and deleted.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

public class PixelExchangeItem extends RoomFloorItem
{
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null || !user.hasRoomOwner)
		{
			return false;
		}
		int value = GameUtil.parseInt(definition.data);
		user.getSession().getUser().pixels += value;
		user.getSession().getUser().saveCurrencies();
		user.getSession().sendPixelBalance();
		getRoom().pickupItem(id).delete();
		return true;
	}
}
