package ixlevan.game.rooms.minigames;

import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.minigame.ScoreboardItem;
import ixlevan.game.rooms.items.minigame.TimerItem;
import ixlevan.game.rooms.items.wired.triggers.GameEndsTrigger;
import ixlevan.game.rooms.items.wired.triggers.GameStartsTrigger;
import ixlevan.game.util.GameUtil;

import java.util.Collection;

/**
 * Represents a minigame that is bound to a room.
 */
public abstract class Game
{
	private int id;
	private RoomInstance room;
	private GameTeam[] teams;
	private int startDelay;
	private int timeLeft;
	private boolean alive;
	private boolean decreaseTime;
	
	/**
	 * Constructs a new game instance.
	 * @param room The room that the game is bound to.
	 */
	public Game(RoomInstance room)
	{
		this.room = room;
		GameTeam.ETeam[] teamIds = GameTeam.ETeam.values();
		this.teams = new GameTeam[teamIds.length];
		
		for(int i = 0; i < teamIds.length; i++)
		{
			this.teams[i] = new GameTeam(teamIds[i], this);
		}		
	}
	
	/**
	 * Starts the game if it is not already started, if the number of required teams with at
	 * least one player is met and if a timer item with time left is found in the room.
	 */
	public void start()
	{
		if(this.alive)
		{
			return;
		}
		
		TimerItem timer = this.getTimer();
		if (timer == null || timer.getTimeLeft() == 0)
		{
			return;
		}
		
		if(this.getRequiredTeamsWithPlayers() > 0)
		{
			int teamsWithPlayers = 0;
			
			for (GameTeam team : this.teams)
			{
				if (team.getPlayers().size() > 0)
				{
					teamsWithPlayers++;
				}
			}
			
			if (teamsWithPlayers < this.getRequiredTeamsWithPlayers())
			{
				return;
			}
		}
		
		// A fresh random id from 1 to Integer.MAX_VALUE is drawn for every started round.
		this.id = GameUtil.getRandomInt(1, Integer.MAX_VALUE);
		this.alive = true;
		this.timeLeft = timer.getTimeLeft();
		
		// Teams and players are reset before onStart, so subclasses see zero scores and new
		// per-player values.
		for (GameTeam team : this.teams)
		{
			team.reset();
		}
		
		this.onStart();
		
		// Every scoreboard is zeroed, not only the ones of teams that have players.
		for(RoomFloorItem item : this.getItems())
		{
			if(item instanceof ScoreboardItem)
			{
				((ScoreboardItem)item).setScore(0);
			}
			else if(item instanceof GameStartsTrigger)
			{
				((GameStartsTrigger)item).execute(null);
			}
		}
	}
	
	/**
	 * Stops the game if it is not already stopped by setting the time left
	 * to 0, determining the winner of the game, letting all players of the winning
	 * team (or all players on no winner) wave and triggering the stop wired.
	 */
	public void stop()
	{
		if (!this.alive)
		{
			return;
		}
		
		// Assigned directly rather than through setTimeLeft, because every timer item is zeroed in
		// the loop below.
		this.timeLeft = 0;
		
		GameTeam winner = this.getTeamWithBestScore();
		if (winner != null)
		{
			for (GameUserPlayer player : winner.getPlayers()) 
			{
				player.getUser().wave();
			}
		}
		else
		{
			// With no winner (a tie or no positive score), every player of every team waves.
			for (GameTeam team : this.getTeams())
			{
				for (GameUserPlayer player : team.getPlayers()) 
				{
					player.getUser().wave();
				}
			}
		}
		
		this.onStop(winner);
		
		for(RoomFloorItem item : this.getItems())
		{
			if(item instanceof TimerItem)
			{
				((TimerItem)item).setTimeLeft(0);
			}
			else if(item instanceof GameEndsTrigger)
			{
				((GameEndsTrigger)item).execute(null);
			}
		}
	}
	
	/**
	 * Executed for every pulse of the game.
	 */
	public void pulse()
	{
		if (!this.alive)
		{
			return;
		}
		
		if (this.timeLeft > 0)
		{
			// Time and start delay only advance on every second pulse. For example, a timeLeft of
			// 30 lasts 60 pulses.
			this.decreaseTime = !this.decreaseTime;
			
			if (this.decreaseTime)
			{
				// The start delay is spent before any game time, and only while timeLeft is above
				// zero.
				if (this.startDelay > 0)
				{
					this.startDelay--;
					
					if (this.startDelay == 0)
					{
						this.onStartDelayExpired();
					}
				}
				else
				{
					this.setTimeLeft(this.timeLeft - 1);
					
					if (this.timeLeft <= 0)
					{
						this.stop();
					}
				}
			}
		}
		
		// onPulse keeps running while alive and the delay is over, even after time has reached
		// zero.
		if (this.startDelay == 0)
		{
			this.onPulse();
		}
	}
	
	/**
	 * Stops the game if it is running, sets the game to inactive and cleans up
	 * the effect and player instances of all game participants.
	 */
	public void destroy()
	{
		// stop must run first, since it does nothing once alive is false.
		this.stop();
		this.setAlive(false);
		
		for (GameTeam team : this.teams)
		{
			for (GameUserPlayer player : team.getPlayers())
			{
				player.getUser().setPlayer(null);
				player.getUser().clearEffect(RoomHuman.EFFECT_GAME);
			}
		}
	}
	
	/**
	 * Called when the game gets started.
	 */
	protected abstract void onStart();
	
	/**
	 * Called when the game start delay expired.
	 */
	protected void onStartDelayExpired() {}
	
	/**
	 * Called when the game is stopped.
	 * @param winner The winning team or null.
	 */
	protected abstract void onStop(GameTeam winner);
	
	/**
	 * Called for every pulse of the game while it is running.
	 */
	protected abstract void onPulse();
	
	/**
	 * Gets the id of the game.
	 */
	public int getId()
	{
		return this.id;
	}
	
	/**
	 * Gets the room this game is bound to.
	 * @return The room instance of the room this game is bound to.
	 */
	public RoomInstance getRoom()
	{
		return this.room;
	}
	
	/**
	 * Gets all floor items of the room this game is bound to.
	 * @return The collection of floor items in the room.
	 */
	public Collection<RoomFloorItem> getItems()
	{
		return this.room.getFloorItems();
	}
	
	/**
	 * Gets the timer item.
	 */
	public TimerItem getTimer()
	{
		for (RoomFloorItem item : this.getItems())
		{
			if (item instanceof TimerItem)
			{
				return (TimerItem)item;
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the team with the given id.
	 * @param teamId The id of the team to fetch.
	 */
	public GameTeam getTeam(GameTeam.ETeam teamId)
	{
		return this.teams[teamId.ordinal()];
	}
	
	/**
	 * Gets all teams participating in this game.
	 */
	public GameTeam[] getTeams()
	{
		return this.teams;
	}
	
	/**
	 * Gets the team with the highest score.
	 * @return The team with the highest score or null if it's a tie or the score of all teams is 0.
	 */
	public GameTeam getTeamWithBestScore()
	{
		GameTeam best = null;
		
		for(GameTeam team : this.teams)
		{
			if(team.getScore() > 0 && (best == null || team.getScore() > best.getScore()))
			{
				best = team;
			}
		}
		
		if (best != null)
		{
			for (GameTeam team : this.teams)
			{
				if (team != best && team.getScore() == best.getScore())
				{
					return null;
				}
			}
		}
		
		return best;
	}
	
	/**
	 * Gets the current time left in seconds.
	 * @return The time left in seconds until the game ends.
	 */
	public int getTimeLeft()
	{
		return this.timeLeft;
	}
	
	/**
	 * Determines how many teams need to have players in order to start the game.
	 */
	public int getRequiredTeamsWithPlayers()
	{
		return 2;
	}
	
	/**
	 * Creates the values for a player.
	 */
	public abstract GameUserPlayer.GameValues createValuesForPlayer();
	
	/**
	 * Determines whether the game is still being processed in the pulse tick.
	 */
	public boolean isAlive()
	{
		return this.alive;
	}
	
	/**
	 * Sets whether the game is still being processed in the pulse tick.
	 * Not being alive means that the game is not active and should not be processed
	 * anymore.
	 * @param alive Whether the game is still being processed in the pulse tick.
	 */
	public void setAlive(boolean alive)
	{
		this.alive = alive;
	}
	
	/**
	 * Determines whether the game is running, that is when it is still alive,
	 * has time left and the start delay has expired.
	 * @return If the game is alive, has time left and the start delay expired.
	 */
	public boolean isRunning()
	{
		if (this.alive && this.timeLeft > 0 && this.startDelay == 0)
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Sets the time left for the game before it ends.
	 * @param seconds The time left for the game before it ends.
	 */
	public void setTimeLeft(int seconds)
	{
		this.timeLeft = seconds;
		
		TimerItem timer = getTimer();
		if (timer != null)
		{
			timer.setTimeLeft(this.timeLeft);
		}
	}
	
	/**
	 * Sets the time left for the game before it truly starts.
	 * @param seconds The time left for the game before it truly starts.
	 */
	public void setStartDelay(int seconds)
	{
		this.startDelay = seconds;
	}
}
