package ixlevan.game.chatcommands;

import ixlevan.core.Locale;
import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.util.GameError;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatCommandManager extends GameComponent
{
	private Map<String, ChatCommandHandler> handlers;
	
	public ChatCommandManager(final GameManager gameMgr)
	{
		super(gameMgr);
		// Empty until the first reload, so every lookup returns null before then. The map is never
		// changed in place; reload swaps in a new one.
		this.handlers = Collections.emptyMap();
	}

	@Override
	public void reload()
	{
		// The new set is built in a separate map and assigned only at the end. Lookups during a
		// reload see either the old set or the complete new one.
		final Map<String, ChatCommandHandler> tmpHandlers = new HashMap<String, ChatCommandHandler>();
		
		final DatabaseResult result = this.getDb().query("SELECT * FROM system_chatcommands WHERE enabled=1");
		
		while (result.row())
		{
			final String className = result.getString("class");
			
			try
			{
				// The class column is relative to this package. For example, "admin.ReloadCommand"
				// resolves to ixlevan.game.chatcommands.admin.ReloadCommand.
				final ChatCommandHandler handler = (ChatCommandHandler)Class.forName(
					new StringBuilder("ixlevan.game.chatcommands.").append(className).toString()).newInstance();
				
				handler.initialize(
					result.getString("command"), 
					result.getString("description"), 
					result.getString("required_right"), 
					result.getString("syntax"));
								
				// If two rows share a trigger, the later row replaces the earlier one.
				tmpHandlers.put(handler.getCommand(), handler);
			}
			catch (Exception ex)
			{
				// A failing row is skipped and the remaining rows still load.
				this.getLogger().error(this, String.format("Cannot register chatcommand '%s'.", className));		
			}
		}
		
		result.release();
		
		this.handlers = tmpHandlers;
		
		this.getLogger().info(this, String.format("Loaded %d entries.", tmpHandlers.size()));
	}

	/**
	 * Gets the chatcommand for the specified trigger string.
	 * @param cmd The command trigger.
	 * @return The ChatCommandHandler instance which is used to handle this request, or null if
	 * no chatcommand handler could be found which relates to the specified string.
	 */
	public ChatCommandHandler getCommand(final String cmd)
	{
		return this.handlers.get(cmd);
	}
	
	/**
	 * Gets a list of available chatcommands for the specified user.
	 */
	public List<ChatCommandHandler> getChatCommandsForUser(final User user)
	{
		final List<ChatCommandHandler> available = new ArrayList<ChatCommandHandler>();
		
		for (final Map.Entry<String, ChatCommandHandler> cmd : this.handlers.entrySet())
		{
			final String right = cmd.getValue().getRequiredRight();
			
			if (right != null)
			{
				// Same rule as isAccessibleTo: a null right is open to everyone.
				if (!user.rights.contains(right))
					continue;
			}
			
			available.add(cmd.getValue());
		}
		
		return available;
	}
	
	/**
	 * Tries to handle a chatcommand message.
	 * @param session The sender's session.
	 * @param message The message.
	 * @return True if the message was actually a chatcommand, false if the string is not an
	 * existing chatcommand.
	 */
	public boolean tryHandleCommand(final Session session, final String message)
	{		
		// Only a message whose first character is ':' can be a command. False is also returned for
		// unknown triggers and missing rights, so those reach the caller as normal chat.
		if (message.indexOf(ChatCommandHandler.COMMAND_HEAD) != 0)
			return false;
		
		// ":cv 10 abc" gives cmd "cv" and body "10 abc"; ":cv" alone gives an empty body.
		final String[] segments = message.substring(1).split(" ", 2);
		final String cmd = segments[0];
		final String body = segments.length == 2 ? segments[1] : "";
		
		final ChatCommandHandler handler = this.handlers.get(cmd);
		
		if (handler == null)
			return false;
		
		//is this the right user for this chatcommand?
		if (handler.getRequiredRight() != null)
		{
			final String right = handler.getRequiredRight();
			
			if (!session.getUser().rights.contains(right))
				return false;
		}
		
		boolean isSyntaxError = false;
		String[] args = null;
		final String[] syntax = handler.getSyntax();
		
		// With no syntax, args stays null and is passed as a null array, so such handlers must not
		// read args.
		if (syntax != null)
		{
			// The limit keeps any spaces in the last argument. With syntax "-message", ":sc hello
			// all" gives ["hello all"]. An empty body gives no arguments at all.
			final String[] givenArgs = body.isEmpty() ? null : body.split(" ", syntax.length);
			
			//arguments are only checked if they do not match the length of the required syntax
			if (givenArgs == null || givenArgs.length != syntax.length)
			{
				args = new String[syntax.length];
				
				for (int x = 0; x < syntax.length; x++)
				{
					args[x] = (givenArgs != null && x <= givenArgs.length - 1) ? givenArgs[x] : "";
					
					//Chatcommands can desire arguments which are always optional, by starting the
					//syntax with a "-". Required arguments will not have this character.
					if (syntax[x].charAt(0) != '-')
					{
						if (args[x].isEmpty())
						{
							isSyntaxError = true;
							break;
						}
					}
				}
			}
			
			//there's a proper syntax, assign the arguments
			else 
				args = givenArgs;
		}
		
		//check if the syntax is valid
		if (isSyntaxError)
		{
			session.sendNotif(Locale._I("Command recognized, but your syntax was invalid. Action not processed. Below follows the correct syntax:\r\r%s\r\rPlease try again.", handler.getUsage()));
		}
		
		//just handle the command as usual
		else
		{
			try
			{
				// A GameError is shown to the sender, while any other exception is logged. True is
				// returned either way, so the text is never treated as chat.
				handler.handle(session, args);
			}
			catch (GameError err)
			{
				session.sendNotif(Locale._I("Command recognized, but action was not processed.\r\r%s", err.generateNotif()));
			}
			catch (Exception ex)
			{
				session.sendNotif(Locale._I("Chatcommand recognized, but a server error occurred. Server log has been written."));
				this.getLogger().error(this, String.format("Uncaught error processing chatcommand '%s'. (body=%s)", segments[0], body), ex);
			}
		}
		
		return true;
	}
	
	/**
	 * Gets all chatcommand handler instances.
	 */
	public Collection<ChatCommandHandler> getAllCommands()
	{
		// A view of the current map; after a reload it still shows the old set.
		return this.handlers.values();
	}
	
	/**
	 * Gets how many chatcommands are registered and loaded by this manager.
	 */
	public int count()
	{
		return this.handlers.size();
	}
}
