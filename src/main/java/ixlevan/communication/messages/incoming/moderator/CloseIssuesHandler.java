package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.IssueCloseNotificationMessageComposer;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows closing moderation tickets.
 */
public class CloseIssuesHandler implements RequestHandler {

    /**
     * Only the moderator who picked a ticket can close it; every failed check returns silently
     * with no reply.
     */
    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();

        // Read parameters
        int result = request.readInt();
        // The skipped integer must still be read so that the ticket id comes from the third field.
        request.readInt(); // unused
        final int ticketId = request.readInt();

        // Retrieve and validate ticket
        final ModerationTicket ticket = ctr.getTicket(ticketId);

        if (ticket == null) {
            // No ticket
            return;
        }

        if (ticket.status != ModerationTicket.STATUS_PICKED) {
            // Ticket isn't in picked state
            return;
        }

        // Tickets picked by another moderator are left untouched.
        if (ticket.pickerId != session.getUser().id) {
            // This moderator didn't pick this ticket
            return;
        }

        // Update ticket
        if (result == 1) {
            ticket.status = 4; // useful
        } else if (result == 2) {
            ticket.status = 3; // abusive
        } else {
            // Any result other than 1 or 2 counts as delete.
            ticket.status = 2; // delete
            // The sender is then notified with 0 instead of the raw client value.
            result = 0;
        }

        ticket.saveStatus();
        // Status is saved before the broadcast, so other moderators only see a change that was
        // persisted.
        ctr.broadcastTicket(ticket); // Make sure everybody knows about this change

        // Notify the sender
        final Session caller = ixlevan.System.get().getGameMgr().getSessionMgr().getSessionByUserId(ticket.userId);

        // If the sender is offline, no notice is sent, but the ticket stays closed.
        if (caller != null) {
            caller.send(IssueCloseNotificationMessageComposer.compose(result));
        }
    }

}
