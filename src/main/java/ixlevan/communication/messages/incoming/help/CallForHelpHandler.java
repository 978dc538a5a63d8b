/*
 * Files a help ticket for a user who is currently in a room, then always tells that user the
 * result as an error code.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.CallForHelpResultMessageComposer;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class CallForHelpHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		
		// A user outside a room gets no reply at all.
		if (!session.inRoom()) { return; }
		
		ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();
		
		int errorCode = 0;
		
		// a user may only have one unpicked ticket at a time
		if (ctr.getUnpickedTicketForUser(session.getUser().id) != null) {
			// Code 1 means the request was refused, and the request body is left unread.
			errorCode = 1;
		} else {
			// The body holds a message string, an unused int, the ticket type and the reported
			// user id. The unused int must still be read to reach the later fields.
			String message = SecurityUtil.filterStr(request.readStr(), false);
			request.readInt();
			int type = request.readInt();
			int reportedUserId = request.readInt();	
			ctr.submitTicket(session, type, reportedUserId, message);	
		}
		
		session.send(CallForHelpResultMessageComposer.compose(errorCode));
	}
}
