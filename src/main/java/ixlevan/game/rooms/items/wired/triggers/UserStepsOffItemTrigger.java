/*
 * Wired trigger for a user stepping off an item, with no parameters and a supplied user.
 */
package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.wired.WiredTrigger;

/**
 * Represents a user stepping off an item.
 */
public class UserStepsOffItemTrigger extends WiredTrigger
{
	@Override
	public int getInterface()
	{
		// Returns the same interface value as the step-on and toggle triggers.
		return 1;
	}

	@Override
	protected int getAmountOfParams()
	{
		return 0;
	}

	@Override
	protected boolean suppliesUser()
	{
		return true;
	}
}
