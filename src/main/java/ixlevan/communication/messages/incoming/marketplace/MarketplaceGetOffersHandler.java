/*
 * Receives a marketplace get-offers request and does nothing: no fields are read and no reply is
 * sent.
 */
package ixlevan.communication.messages.incoming.marketplace;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class MarketplaceGetOffersHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
    }
}
