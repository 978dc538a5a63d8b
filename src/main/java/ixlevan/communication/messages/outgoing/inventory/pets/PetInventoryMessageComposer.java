/*
 * Builds the pet inventory packet: the pet count, then each pet written by serializePet as id,
 * name, type id, breed and color. serializePet is public so the single added-pet packet reuses the
 * same layout.
 */
package ixlevan.communication.messages.outgoing.inventory.pets;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.PetInventory;
import ixlevan.net.protocol.ServerMessage;

public class PetInventoryMessageComposer
{
    public static ServerMessage compose(PetInventory inventory)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.PetInventory);

        message.appendInt(inventory.getPets().size());
        for (Pet pet : inventory.getPets())
        {
            serializePet(pet, message);
        }
        return message;
    }

    /**
     * The field order here is shared with the added-pet packet, so any change to it alters both
     * packets.
     */
    public static void serializePet(Pet pet, ServerMessage message)
    {
        message.appendInt(pet.id);
        message.appendStr(pet.name);
        message.appendInt(pet.type.id);
        message.appendInt(pet.breed);
        message.appendStr(pet.color);
    }
}
