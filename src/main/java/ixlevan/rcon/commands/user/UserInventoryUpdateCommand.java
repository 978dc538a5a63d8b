/*
 * Handles a remote command whose payload is only a user id: for a user with a live session, the
 * item inventory is reloaded and then refreshed.
 */
package ixlevan.rcon.commands.user;

import ixlevan.game.sessions.Session;
import ixlevan.rcon.RconCommandHandler;

public class UserInventoryUpdateCommand implements RconCommandHandler
{
	
	/**
	 * Formatting:
	 * commandPayload -> (int) userID
	 */
	public void handle(String commandPayload)
	{
		int userId = Integer.parseInt(commandPayload);
		
		Session session = ixlevan.System.get().getGameMgr().getSessionMgr().getSessionByUserId(userId);
		// Users without a session are skipped silently.
		if(session != null)
		{
			session.getItemInventory().reload();
			session.getItemInventory().refresh();
		}
	}
	
}
