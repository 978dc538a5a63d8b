package ixlevan.game;

import ixlevan.core.Logger;
import ixlevan.storage.Database;
import ixlevan.util.PropertiesBox;

/**
 * A component of the game, owned by the GameManager. Gives access to the game
 * manager and to the system it runs in.
 */
public abstract class GameComponent
{
	/** Holds a reference to the parent game manager. */
	private final GameManager gameMgr;
	
	/**
	 * Constructor for a GameComponent.
	 * 
	 * @param	gameMgr the game manager to attach to
	 */
	public GameComponent(GameManager gameMgr)
	{
		this.gameMgr = gameMgr;
	}
	
	/**
	 * (Re)loads the data of this component.
	 */
	public void reload()
	{
	}
	
	/**
	 * Starts the tasks of this component.
	 */
	public void start()
	{
	}
	
	/**
	 * Stops the tasks of this component.
	 */
	public void shutdown()
	{
	}
	
	/**
	 * Gets the game manager this component belongs to.
	 * 
	 * @return the GameManager object
	 */
	public GameManager getGameMgr()
	{
		return gameMgr;
	}
	
	/**
	 * Gets the system, convenience method to getGameMgr().getSystem()
	 * 
	 * @return the System object
	 */
	public ixlevan.System getSystem()
	{
		return gameMgr.getSystem();
	}
	
	/**
	 * Gets the logger, convenience method to getGameMgr().getLogger()
	 * 
	 * @return the Logger object
	 */
	public Logger getLogger()
	{
		return gameMgr.getLogger();
	}
	
	/**
	 * Gets the properties, convenience method to getGameMgr().getProperties()
	 * 
	 * @return the Properties object
	 */
	public PropertiesBox getProperties()
	{
		return gameMgr.getProperties();
	}
	
	/**
	 * Gets the database, convenience method to getGameMgr().getDb()
	 * 
	 * @return the Database object
	 */
	public Database getDb()
	{
		return gameMgr.getDb();
	}
	
	/** @see Object#toString() toString */
	@Override
	public String toString()
	{
		return getClass().getSimpleName();
	}
}
