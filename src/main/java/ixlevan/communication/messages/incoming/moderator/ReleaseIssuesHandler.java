package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows releasing moderation tickets.
 */
public class ReleaseIssuesHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }
        
        // Get references
        final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();
        
        // Read parameters
        final int amount = request.readInt();
        
        // The amount comes from the client, so zero or a negative value releases nothing.
        for (int x = 0; x < amount; x++) {
            // Retrieve and validate ticket
            final int ticketId = request.readInt();
            // Each id is read before any check, so skipped tickets still consume their field and
            // later ids stay aligned.
            final ModerationTicket ticket = ctr.getTicket(ticketId);
            
            if (ticket == null) {
                // No ticket
                continue;
            }
            
            if (ticket.status != ModerationTicket.STATUS_PICKED) {
                // Ticket isn't in 'picked' state
                continue;
            }
            
            // Tickets held by another moderator are skipped without stopping the rest.
            if (ticket.pickerId != session.getUser().id) {
                // This moderator didn't select this ticket
                continue;
            }
            
            // Update ticket
            ticket.pickerId = 0;
            // Clearing both picker fields puts the ticket back in the same state it had before it
            // was picked.
            ticket.pickerUsername = null;
            ticket.status = ModerationTicket.STATUS_OPEN; // back into untouched, open state
            
            // Each released ticket is saved and broadcast on its own.
            ticket.saveStatus();
            
            // Send update to all users
            ctr.broadcastTicket(ticket);
        }
    }

}
