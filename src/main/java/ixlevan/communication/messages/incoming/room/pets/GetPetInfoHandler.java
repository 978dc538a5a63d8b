/*
 * Looks up a pet in the current room by its id and sends that pet's info back to the requester.
 */
package ixlevan.communication.messages.incoming.room.pets;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.pets.PetInfoMessageComposer;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetPetInfoHandler implements RequestHandler
{
  @Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom())
		{
			return;
		}
		
		int petId = request.readInt();
		
		// Pets are keyed by their id with a "p" in front, so id 7 is found under p7; an unknown
		// key sends nothing.
		RoomPet avatar = (RoomPet)session.getRoom().getAvatarByAvatarKey("p" + petId);
		if (avatar == null)
		{
			return;
		}
		
		Pet pet = avatar.getInfo();
		session.send(PetInfoMessageComposer.compose(pet));
	}
}
