package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.wired.WiredTrigger;

/**
 * Wired trigger that is executed when the game that is bound to the room
 * ends.
 */
public class GameEndsTrigger extends WiredTrigger
{
	/**
	 * Executed with no user by Game.stop, after every timer item in the room is set to zero.
	 */
	@Override
	public int getInterface() 
	{
		return 9;
	}

	@Override
	protected int getAmountOfParams() 
	{
		return 0;
	}

	@Override
	protected boolean suppliesUser() 
	{
		return false;
	}
}
