package ixlevan.rcon.commands.server;

import ixlevan.game.GameManager;
import ixlevan.rcon.RconCommandHandler;

public class ServcastCommand implements RconCommandHandler
{
	
	/**
	 * Formatting:
	 * commandParams[0] -> (int) userID
	 * commandParams[1] -> (string) servcast message
	 * commandParams[2] -> (string:optional) servcast URL
	 */
	public void handle(String commandPayload)
	{
		// A limit of 3 leaves any further delimiters inside the third field, so only the URL part
		// may contain the delimiter.
		String[] commandParams = commandPayload.split(ARG_DELIMITER, 3);
		
		int senderId = Integer.parseInt(commandParams[0]);
		String messageStr = commandParams[1];
		String imageUrl = null;
		
		// The URL is optional; a payload with only two fields sends the notification with a null
		// image URL.
		if(commandParams.length >= 3)
			imageUrl = commandParams[2];
		
		
		GameManager gameMgr = ixlevan.System.get().getGameMgr();
		
		// Delegate notification to users.
		gameMgr.getSessionMgr().sendNotifToAll(messageStr, imageUrl);
		
		// Log the servcast action.
		gameMgr.getAccessCtrl().logUserAction(senderId, 0, "servcast", messageStr);
	}
	
}
