package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.wired.WiredTrigger;

/**
 * Represents a timer interval in pulses on which this trigger is executed.
 */
public class TimerResetTrigger extends WiredTrigger
{
	/**
	 * Parameter index for the pulses the trigger should be executed every interval.
	 */
	public static final int PARAM_TIME = 0;
	
	@Override
	public int getInterface() 
	{
		return 3;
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
	protected void onTimeout()
	{
		this.execute(null);
	}
	
	/**
	 * Resets the timer.
	 */
	public void timerReset()
	{
		int pulses = this.getParam(PARAM_TIME);
		if (pulses > 0)
		{
			this.setTimeout(pulses);
		}
	}
}
