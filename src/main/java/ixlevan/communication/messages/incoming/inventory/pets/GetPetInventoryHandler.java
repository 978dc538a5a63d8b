/*
 * Replies to a pet inventory request by composing the session's whole PetInventory into one
 * message and sending it only to the requesting session.
 */
package ixlevan.communication.messages.incoming.inventory.pets;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.inventory.pets.PetInventoryMessageComposer;
import ixlevan.game.pets.PetInventory;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetPetInventoryHandler implements RequestHandler {
    @Override
    public void handle(Session session, ClientMessage request) {
        PetInventory inventory = session.getPetInventory();
        // The request payload is ignored.
        session.send(PetInventoryMessageComposer.compose(inventory));
    }
}
