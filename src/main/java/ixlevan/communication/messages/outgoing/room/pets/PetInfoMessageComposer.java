package ixlevan.communication.messages.outgoing.room.pets;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.net.protocol.ServerMessage;

public class PetInfoMessageComposer
{
    public static ServerMessage compose(Pet pet)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.PetInfoMessageNew);
        msg.appendInt(pet.id);
        msg.appendStr(pet.name);
        // Pets have no levels: every pet is at level 1 of 1 with a full experience bar.
        msg.appendInt(1);
        msg.appendInt(1);
        // The same value is sent as both current and goal experience.
        msg.appendInt(pet.experience);
        msg.appendInt(pet.experience);
        msg.appendInt(100); // energy
        msg.appendInt(100); // max energy
        msg.appendInt(100); // nutrition
        msg.appendInt(100); // max nutrition
        // Same figure format as UsersMessageComposer: type, breed and colour joined by spaces.
        msg.appendStr(pet.type.id + " " + pet.breed + " " + pet.color);
        msg.appendInt(pet.respect);
        msg.appendInt(pet.ownerId);
        msg.appendInt(0); // age in days
        // The owner's name is looked up through the global system instance on every call.
        msg.appendStr(ixlevan.System.get().getGameMgr().getUserMgr().getUsername(pet.ownerId));
        return msg;
    }
}
