/*
 * Builds the packet for one pet added to the inventory, using
 * PetInventoryMessageComposer.serializePet so its fields match those in the full pet list.
 */
package ixlevan.communication.messages.outgoing.inventory.pets;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.net.protocol.ServerMessage;

public class PetAddedToInventoryMessageComposer
{
    public static ServerMessage compose(Pet pet)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.PetAddedToInventory);
        PetInventoryMessageComposer.serializePet(pet, message);
        return message;
    }
}
