package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows for picking moderation tickets.
 */
public class PickIssuesHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Read parameters
        request.readInt(); // unused
        // The first integer is skipped but must be read to reach the ticket id.
        final int ticketId = request.readInt();

        // Get references
        final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();

        // Retrieve And validate ticket
        final ModerationTicket ticket = ctr.getTicket(ticketId);

        if (ticket == null) {
            // No ticket
            return;
        }

        // Only open tickets can be picked, so a ticket held by another moderator is never taken
        // over.
        if (ticket.status != ModerationTicket.STATUS_OPEN) {
            // Ticket isn't in open state
            return;
        }

        // Update ticket
        ticket.pickerId = session.getUser().id;
        // The username is stored with the picker id so the broadcast can show who holds the
        // ticket.
        ticket.pickerUsername = session.getUser().username;
        ticket.status = ModerationTicket.STATUS_PICKED;

        // The status is saved first, then broadcast so all moderators see the new owner.
        ticket.saveStatus();

        // Send update to all users
        ctr.broadcastTicket(ticket);
    }

}
