package ixlevan.communication.messages.incoming.inventory.badges;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.UserBadgesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.badges.BadgeInventory;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

/**
 * Replaces the equipped badges with the [slot][badge] pairs read until the
 * message is exhausted.
 */
public class SetActivatedBadgesHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        BadgeInventory inventory = session.getBadgeInventory();
        // Clearing first means a message with no pairs leaves every badge unequipped.
        inventory.clearEquipped();

        // Reads one slot and one badge per pass until no bytes remain.
        while (request.remaining() > 0) {
            // The slot id is cut to a byte, so 257 becomes 1 and 200 becomes -56.
            byte slot = (byte) request.readInt();
            String badge = request.readStr();
            inventory.equip(slot, badge);
        }

        // In a room everyone sees the refreshed set; otherwise only the sender gets it.
        ServerMessage msg = UserBadgesMessageComposer.compose(session);
        if (session.inRoom()) {
            session.getRoom().broadcast(msg);
        } else {
            session.send(msg);
        }
    }
}
