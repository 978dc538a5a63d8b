/*
 * Contract for one pet command, given the pet, the commanding room user and the parameter text.
 */
package ixlevan.communication.messages.incoming.pets;

import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.instance.RoomUser;

public interface PetCommandHandler
{
	public abstract void handle(RoomPet bot, RoomUser roomUser, String params);
}
