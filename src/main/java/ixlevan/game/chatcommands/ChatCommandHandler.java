package ixlevan.game.chatcommands;

import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.util.GameError;

/**
 * Base for chatcommands. The manager creates subclasses by name with newInstance, so each needs a
 * public no-argument constructor, and it calls initialize right after.
 */
public abstract class ChatCommandHandler
{
	/**
	 * The character that every chatcommand must start with.
	 */
	public final static char COMMAND_HEAD = ':';

	/**
	 * The command trigger.
	 */
	private String command;
	
	/**
	 * The chatcommand description.
	 */
	private String description;
	
	/**
	 * Which right (if any) is required for this command.
	 */
	private String requiredRight;
	
	/**
	 * The syntax description, when the command is recognized by the server
	 * but the syntax is invalid.
	 */
	private String[] syntax;
	
	/**
	 * Gets the command trigger. 
	 */
	public String getCommand()
	{
		return this.command;
	}
	
	/**
	 * Gets the chatcommand description.
	 */
	public String getDescription()
	{
		return this.description;
	}
	
	/**
	 * Gets the required right for this command.
	 */
	public String getRequiredRight()
	{
		return this.requiredRight;
	}
	
	/**
	 * Gets an array of strings in which every element is an argument. The syntax
	 * for each argument is displayed and tells users what to provide.
	 */
	public String[] getSyntax()
	{
		return this.syntax;
	}
	
	/**
	 * Gets the full usage for this command, which is just the command trigger followed
	 * by the syntax.
	 */
	public String getUsage()
	{
		final StringBuilder sb = new StringBuilder();
		sb.append(COMMAND_HEAD).append(this.command);
		
		// Null syntax means the command takes no arguments. For command "reload" and syntax
		// "component" this gives ":reload [component]".
		if (this.syntax != null)
		{
			for (String arg : this.syntax)
				sb.append(' ').append('[').append(arg).append(']');
		}
		
		return sb.toString();
	}

	/**
	 * Initializes an implemented chatcommand. This method should be immediately called
	 * when a new implementation is instantiated.
	 * @param command The command trigger.
	 * @param description The description of this chatcommand.
	 * @param requiredRight The required right to use this command (if any).
	 * @param argumentSyntax The argument syntax, split by a space.
	 */
	public void initialize(final String command, final String description, final String requiredRight, final String argumentSyntax)
	{
		this.command = command;
		this.description = description;
		this.requiredRight = requiredRight;
		
		// Null or empty syntax leaves syntax null rather than an array with one empty element. The
		// manager then skips argument checks and passes no arguments.
		if (argumentSyntax != null && !argumentSyntax.isEmpty())
			this.syntax = argumentSyntax.split(" ");
	}
	
	public boolean isAccessibleTo(final User user)
	{
		// A null required right means every user may use the command.
		if (this.requiredRight != null && !user.rights.contains(this.requiredRight))
			return false;
		
		return true;
	}
	
	/**
	 * Called to handle a chatcommand message for this command.
	 * @param session The session.
	 * @param args The command arguments, defined in the syntax string. If an argument is not
	 * provided, then the index contains an empty string.
	 * @throws GameError If a game error occurs.
	 */
	public abstract void handle(Session session, final String...args) throws GameError;
}
