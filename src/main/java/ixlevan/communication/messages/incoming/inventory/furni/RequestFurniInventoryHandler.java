/*
 * Replies to a furniture inventory request by sending the item list from the session's
 * ItemInventory as one composed message to the sender alone.
 */
package ixlevan.communication.messages.incoming.inventory.furni;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.inventory.furni.FurniListMessageComposer;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RequestFurniInventoryHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        // No request fields are read.
        ItemInventory inventory = session.getItemInventory();
        session.send(FurniListMessageComposer.compose(inventory.getItems()));
    }
}
