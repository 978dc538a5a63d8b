package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.wired.WiredTrigger;

/**
 * Wired trigger that is executed when the game that is bound to the room
 * has reached a specific score.
 */
public class GameScoreAchievedTrigger extends WiredTrigger
{
	/**
	 * Compared for exact equality with a team's running score in GameTeam.addScore.
	 */
	public static final int PARAM_SCORE = 0;
	
	/**
	 * Executed with no user by Game.stop? No: by GameTeam.addScore, for any team whose score hits
	 * the value.
	 */
	@Override
	public int getInterface() 
	{
		return 10;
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
}
