/*
 * Adds the item with the request's id to the sender's side of their open trade.
 */
package ixlevan.communication.messages.incoming.inventory.trading;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class AddItemToTradeHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {

        var trade = session.getTrade();
        // Only the sender's inventory is searched; an unknown id gives null and nothing is added.
        var item = session.getItemInventory().getItem(request.readInt());

        if (trade != null && item != null)
            trade.get(session).addItem(item);
    }
}
