package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.wired.WiredTrigger;

/**
 * Represents a pulse interval in pulses on which this trigger is executed.
 */
public class RepeatTrigger extends WiredTrigger
{
	/**
	 * Parameter index for the pulses the trigger should be executed every timeout.
	 */
	public static final int PARAM_PULSES = 0;
	
	@Override
	public int getInterface() 
	{
		return 6;
	}

	@Override
	protected int getAmountOfParams() 
	{
		return 1;
	}

	@Override
	protected boolean suppliesUser() 
	{
		return false;
	}

	@Override
	public boolean requiresPulse()
	{
		return true;
	}
	
	/**
	 * Passes no user, matching suppliesUser returning false.
	 */
	@Override
	protected void onTimeout()
	{
		this.execute(null);
	}
	
	/**
	 * Arms a timeout only when none is pending, so the trigger keeps firing every PARAM_PULSES
	 * pulses. A value of zero or less never arms it.
	 */
	@Override
	protected void onPulse()
	{
		super.onPulse();
		
		if (!this.hasTimeout())
		{
			int pulses = this.getParam(PARAM_PULSES);
			if (pulses > 0)
			{
				this.setTimeout(pulses);
			}
		}
	}
}
