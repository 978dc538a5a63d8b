/*
 * Withdraws the sender's acceptance by calling accept(false) on the sender's entry in their open
 * trade; without an open trade it does nothing.
 */
package ixlevan.communication.messages.incoming.inventory.trading;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class UnacceptTradingHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        var trade = session.getTrade();
        if (trade != null)
            trade.get(session).accept(false);
    }
}
