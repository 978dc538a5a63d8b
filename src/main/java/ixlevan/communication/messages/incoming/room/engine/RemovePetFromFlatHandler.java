/*
 * Sends a pet from the caller's room back to their pet inventory, but only when the caller's user
 * id equals the pet's ownerId; the pet's location is synced and saved after it is removed from the
 * room.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RemovePetFromFlatHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request) 
	{
		int petId = request.readInt();
		
		// The key is "p" plus the id, the same form GetPetCommandsHandler uses.
		RoomPet pet = (RoomPet) session.getRoom().getAvatarByAvatarKey("p" + petId);
			
		if (pet == null)
			return;
			
		if (session.getUser().id != pet.getInfo().ownerId)
			return;
			
		session.getRoom().removeAvatar(pet);
		pet.syncAndSaveLocationInfo();
		
		session.getPetInventory().addPet(pet.getInfo());
	}
}
