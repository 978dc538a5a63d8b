package ixlevan.game.rooms.minigames;

import ixlevan.game.rooms.instance.RoomUser;

/**
 * Represents a user game session that is bound to a GameTeam and RoomUser
 */
public class GameUserPlayer
{
	private RoomUser user;
	private GameTeam team;
	private int score;
	private GameValues values;
	
	/**
	 * Constructs a new game player for a user and team.
	 * @param user The user instance of the room user specific for this game player.
	 * @param team The team of this game player.
	 */
	public GameUserPlayer(RoomUser user, GameTeam team)
	{
		// The team must be set before reset, because reset reaches the game through the team.
		this.user = user;
		this.team = team;
		this.reset();
	}
	
	/**
	 * Gets the user instance of the room user.
	 */
	public RoomUser getUser()
	{
		return this.user;
	}
	
	/**
	 * Gets the game instance of the player.
	 * @return The game instance of the game the player is getting played in.
	 */
	public Game getGame()
	{
		return this.team.getGame();
	}
	
	/**
	 * Gets the team of the player.
	 */
	public GameTeam getTeam()
	{
		return this.team;
	}
	
	/**
	 * Changes the team of the player.
	 * @param team The game team that the player has been moved to.
	 */
	public void setTeam(GameTeam team)
	{
		this.team = team;
	}
	
	/**
	 * The current score of the player.
	 */
	public int getScore()
	{
		return this.score;
	}
	
	/**
	 * Increases the current score of this game player.
	 * @param points The points to add to the score of this game player.
	 */
	public void addScore(int points)
	{
		this.score += points;		
		this.team.addScore(points);
	}
	
	/**
	 * Resets the score of this game player and creates
	 * new instances of game values.
	 */
	public void reset()
	{
		this.score = 0;
		this.values = this.getGame().createValuesForPlayer();
	}
	
	/**
	 * Gets the game values of this player.
	 */
	public GameValues getValues()
	{
		return this.values;
	}
	
	/**
	 * Used for game-specific values.
	 */
	public interface GameValues {}
}
