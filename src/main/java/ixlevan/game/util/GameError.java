package ixlevan.game.util;

/**
 * An error in a game action, which can be reported to the user.
 */
public class GameError extends Exception
{
	private static final long serialVersionUID = 1L;
	
	public GameError(String message)
	{
		super(message);
	}
	
	/**
	 * Generates the text to notify the user with.
	 * 
	 * @return the notification text
	 */
	public String generateNotif()
	{
		return getMessage();
	}
}
