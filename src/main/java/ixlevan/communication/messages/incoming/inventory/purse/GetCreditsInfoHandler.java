/*
 * Answers a credits info request with three separate messages from the session, for the credit,
 * pixel and pearl balances in that order, ignoring the request body.
 */
package ixlevan.communication.messages.incoming.inventory.purse;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetCreditsInfoHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {

        session.sendCreditBalance();
        session.sendPixelBalance();
        session.sendPearlBalance();
    }
}
