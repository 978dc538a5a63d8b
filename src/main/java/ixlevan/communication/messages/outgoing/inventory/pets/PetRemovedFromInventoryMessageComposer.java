/*
 * Builds the packet that removes a pet from the client's inventory, sending only the pet's id, the
 * first field written for a pet in the inventory list.
 */
package ixlevan.communication.messages.outgoing.inventory.pets;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.net.protocol.ServerMessage;

public class PetRemovedFromInventoryMessageComposer
{
    public static ServerMessage compose(Pet pet)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.PetRemovedFromInventory);
        message.appendInt(pet.id);
        return message;
    }
}
