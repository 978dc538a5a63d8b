/*
 * Hands out a drink: the user walks to the front tile and is locked facing the machine, and after
 * a timeout carries a random vending id taken from the comma list in the definition data.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.util.GameUtil;

public class VendingMachineItem extends UsableFloorItem
{
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null)
		{
			return false;
		}
		if (!user.at(getTileInFront()))
		{
			if (user.canMove())
			{
				user.setGoal(getTileInFront());
			}
			return false;
		}
		if (this.inUse())
		{
			return false;
		}
		

		user.lockMovement();
		user.lookTo(getTile(), false);
		this.setUser(user);
		this.setTimeout(2);
		
		return true;
	}

	@Override
	protected void onTimeout()
	{
		if (inUse())
		{
			Integer vendingId = -1;
			try
			{
		        // Data "1,6,15,23" picks one of the four ids; an unparsable pick logs a warning
		        // and leaves -1.
		        vendingId = Integer.parseInt(GameUtil.getRandomElement(this.definition.data.split(",")));
			}
			catch (Exception ex)
			{
				ixlevan.System.get().getLogger().warning("VendingMachineItem", String.format("Invalid vending IDs classdata for '%s': \"%s\", VendingMachineItems should specify atleast one numeric vending ID, and the classdata must be delimited by commas. Example: \"1,6,15,23\"", this.definition.sprite, this.definition.data));
			}
			finally
			{
				// Runs in finally, so the user is released and the machine freed even when parsing
				// fails.
				RoomUser user = this.getUser();
				
				user.carryItem(vendingId);
				user.unlockMovement();

				this.clearUser();
			}
		}
	}
}
