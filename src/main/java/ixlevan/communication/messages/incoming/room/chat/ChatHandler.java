/*
 * The filtered text goes first to the chat command manager and then to the static "user says
 * phrase" wired triggers. Only text that neither of them consumes is spoken by the avatar, with
 * the shout flag false, and written to the chat log.
 */
package ixlevan.communication.messages.incoming.room.chat;

import ixlevan.communication.RequestHandler;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.items.wired.triggers.UserSaysPhraseTrigger;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class ChatHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		String message = SecurityUtil.filterStr(request.readStr());
		
		if (session.inRoom())
		{
			GameManager game = ixlevan.System.get().getGameMgr();
			
			// Handle chat commands.
			if (!game.getChatCmdMgr().tryHandleCommand(session, message))
			{
				// Handle static "user says phrase" wired triggers.
				if (!UserSaysPhraseTrigger.matchAndExecutesTrigger(session, message))
				{
					session.getRoomUser().chat(message, false);
					// The last log argument is 0 here, while whisper logging passes the receiver's
					// id in that place.
					game.getChatlogSvc().log(session.getUser().id, session.getRoom().getInfo().id, message, 0);
				}
			}
		}
	}
}
