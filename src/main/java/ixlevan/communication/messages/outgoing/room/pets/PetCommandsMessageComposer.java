/*
 * Lists a pet's commands as two identical lists of ids 0 to commands-1, each preceded by its
 * length; with commands 3, both lists are 3, 0, 1, 2.
 */
package ixlevan.communication.messages.outgoing.room.pets;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.net.protocol.ServerMessage;

public class PetCommandsMessageComposer
{
    public static ServerMessage compose(Pet pet, int commands)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.PetCommands);
        msg.appendInt(pet.id);

        // All commands, then the enabled ones: commands 0 to n-1 in both lists.
        for (int list = 0; list < 2; list++)
        {
            // If commands is 0 or negative, this writes only the count and no ids.
            msg.appendInt(commands);
            for (int i = 0; i < commands; i++)
            {
                msg.appendInt(i);
            }
        }
        return msg;
    }
}
