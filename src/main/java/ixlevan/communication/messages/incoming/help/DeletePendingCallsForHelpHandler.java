/*
 * Lets a user withdraw their unpicked help ticket. The ticket is marked deleted, the status is
 * saved and broadcast, and the user is then sent a confirmation.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.CallForHelpPendingCallsDeletedMessageComposer;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class DeletePendingCallsForHelpHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();
		ModerationTicket ticket = ctr.getUnpickedTicketForUser(session.getUser().id);
		
		if (ticket != null) {
			// The status is set before saveStatus and broadcastTicket run, so both see the deleted
			// value.
			ticket.status = ModerationTicket.STATUS_DELETED;
			ticket.saveStatus();
			ctr.broadcastTicket(ticket);
		}
		
		// The confirmation is sent even when no ticket was found.
		session.send(CallForHelpPendingCallsDeletedMessageComposer.compose());
	}
}
