package ixlevan.game.rooms.minigames;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.minigame.GateItem;
import ixlevan.game.rooms.items.minigame.ScoreboardItem;
import ixlevan.game.rooms.items.wired.triggers.GameScoreAchievedTrigger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Represents a team of players in a game.
 */
public class GameTeam
{
	public enum ETeam
	{
		Red,
		Green,
		Blue,
		Yellow
	}
	
	private ETeam id;
	private Game game;
	private List<GameUserPlayer> players;
	private int score;
	
	/**
	 * Constructs a new game team.
	 * @param teamId The id of the team.
	 * @param game The game this team belongs to.
	 */
	public GameTeam(ETeam teamId, Game game)
	{
		this.id = teamId;
		this.game = game;
		// Copy-on-write lets callers iterate players while players are added or removed.
		this.players = new CopyOnWriteArrayList<>();
	}
	
	/**
	 * Adds a player with the given user instance to this team.
	 * @param user The user instance of the room user to add to this team.
	 */
	public void addPlayer(RoomUser user)
	{
		GameUserPlayer player = new GameUserPlayer(user, this);
		user.setPlayer(player);
		this.players.add(player);
		this.updateGate();
	}
	
	/**
	 * Removes the given player from the team.
	 * @param player The game player instance to be removed from the team.
	 */
	public void removePlayer(GameUserPlayer player)
	{
		// The gate is updated only when the player was actually in the list.
		if (this.players.remove(player))
		{
			this.updateGate();
		}
	}
	
	/**
	 * Updates the corresponding gate.
	 */
	private void updateGate()
	{
		GateItem gate = this.getGate();
		if (gate != null)
		{
			gate.setPlayerCount(this.players.size());
		}
	}
	
	/**
	 * Gets the id of this team.
	 */
	public ETeam getId()
	{
		return this.id;
	}
	
	/**
	 * Gets the game this team belongs to.
	 */
	public Game getGame()
	{
		return this.game;
	}
	
	/**
	 * Gets the gate item associated with this team.
	 */
	public GateItem getGate()
	{
		for(RoomFloorItem item : game.getItems())
		{
			if(item instanceof GateItem)
			{
				GateItem gate = (GateItem)item;
				if(gate.getTeamId() == this.id)
				{
					return gate;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Gets the current score of the team.
	 */
	public int getScore()
	{
		return this.score;
	}
	
	/**
	 * Adds the given points to the score of this team.
	 * @param points The points to add to the score of this team.
	 */
	public void addScore(int points)
	{
		this.score += points;
		
		for (RoomFloorItem item : this.getGame().getItems())
		{
			if(item instanceof ScoreboardItem)
			{
				ScoreboardItem scoreboard = (ScoreboardItem)item;
				if (scoreboard.getTeamId() == this.id)
				{
					scoreboard.setScore(this.score);
				}
			}
			else if(item instanceof GameScoreAchievedTrigger)
			{
				GameScoreAchievedTrigger trigger = (GameScoreAchievedTrigger)item;
				if (this.score == trigger.getParam(GameScoreAchievedTrigger.PARAM_SCORE))
				{
					trigger.execute(null);
				}
			}
		}
	}
	
	/**
	 * Resets the team players and score.
	 */
	public void reset()
	{
		this.score = 0;

		for (GameUserPlayer player : this.players)
		{
			player.reset();
		}
	}
	
	/**
	 * Gets the players of the team.
	 */
	public List<GameUserPlayer> getPlayers()
	{
		return this.players;
	}
}
