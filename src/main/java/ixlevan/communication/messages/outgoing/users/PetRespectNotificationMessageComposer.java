/*
 * Builds a PetRespectNotification message from a pet's info: its respect count, owner id, pet id
 * and name, followed by a fixed tail of constant flags and values that does not depend on the pet.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.RoomPet;
import ixlevan.net.protocol.ServerMessage;

public class PetRespectNotificationMessageComposer {
    public static ServerMessage compose(RoomPet pet) {
        ServerMessage msg = ServerMessage.create(EServerMessage.PetRespectNotification);
        msg.appendInt(pet.getInfo().respect);
        msg.appendInt(pet.getInfo().ownerId);
        msg.appendInt(pet.getInfo().id);
        msg.appendStr(pet.getInfo().name);
        msg.appendBool(false);
        msg.appendInt(10);
        msg.appendBool(false);
        msg.appendInt(-2);
        msg.appendBool(true);
        msg.appendStr("281");
        return msg;
    }
}
