package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.moderation.CfhChatlogMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.chatlog.ChatlogEntry;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Gets information about the call for help event that this ticket represents.
 */
public class GetCfhChatlogHandler implements RequestHandler {

    /**
     * The chatlog window runs from 300,000 ms (5 × 60 × 1000) before the ticket timestamp up to
     * it, so ticket timestamps are in milliseconds.
     */
    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final GameManager game = ixlevan.System.get().getGameMgr();

        // Read parameters
        final int ticketId = request.readInt();

        // Retrieve ticket
        final ModerationTicket ticket = game.getModerationCenter().getTicket(ticketId);

        if (ticket == null) {
            // No ticket
            return;
        }

        // The room comes from the ticket, not the request.
        final Room room = game.getRoomMgr().getRoomInfo(ticket.roomId);

        // If the ticket's room no longer resolves, nothing is sent.
        if (room == null) {
            // Room not found
            return;
        }

        // Retrieve list of chatlogs of the five minutes before the call
        final List<ChatlogEntry> chatlog = game.getChatlogSvc().getChatlogsForRoom(room.id, ticket.timestamp - (1000 * 60 * 5), ticket.timestamp);

        // Send to client
        session.send(CfhChatlogMessageComposer.compose(ticket, room, chatlog));
    }

}
