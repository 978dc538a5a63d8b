/*
 * Answers a marketplace configuration request by sending the sender a message from a composer that
 * takes no session or request data; the request body is ignored.
 */
package ixlevan.communication.messages.incoming.marketplace;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.marketplace.MarketplaceConfigurationMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetMarketplaceConfigurationHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        session.send(MarketplaceConfigurationMessageComposer.compose());
    }
}
