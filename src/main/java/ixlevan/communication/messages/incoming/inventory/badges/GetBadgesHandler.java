/*
 * Answers a badge inventory request by composing the session's BadgeInventory into one message and
 * sending it back only to the requesting session.
 */
package ixlevan.communication.messages.incoming.inventory.badges;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.inventory.badges.BadgesMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.badges.BadgeInventory;
import ixlevan.net.protocol.ClientMessage;

public class GetBadgesHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        // The request body is never read.
        BadgeInventory inventory = session.getBadgeInventory();
        session.send(BadgesMessageComposer.compose(inventory));
    }
}
