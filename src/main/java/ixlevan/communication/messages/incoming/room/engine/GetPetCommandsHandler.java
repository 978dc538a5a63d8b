/*
 * Finds a pet avatar in the caller's room and sends back its command list; an unknown id, or a
 * session outside a room, gets no reply.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.pets.PetCommandsMessageComposer;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetPetCommandsHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request) 
	{
		if (!session.inRoom())
			return;
		
		int petId = request.readInt();
		
		// Pet avatars are keyed as "p" plus the id, so pet 12 is looked up as "p12".
		RoomPet avatar = (RoomPet) session.getRoom().getAvatarByAvatarKey("p" + petId);
		
		if (avatar == null)
			return;
	
		Pet pet = avatar.getInfo();
		
		session.send(PetCommandsMessageComposer.compose(pet, 64));
	}
}
