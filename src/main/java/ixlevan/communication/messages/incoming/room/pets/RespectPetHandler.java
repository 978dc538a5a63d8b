/*
 * Spends one of the user's pet respect points on a pet in the current room. This raises the pet's
 * respect and experience and notifies everyone in the room.
 */
package ixlevan.communication.messages.incoming.room.pets;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.PetRespectNotificationMessageComposer;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RespectPetHandler implements RequestHandler
{
  @Override
 	public void handle(Session session, ClientMessage request)
 	{
 		// A user with no points left, or one outside a room, is turned away before the message is
 		// read.
 		if (session.getUser().petRespectPoints <= 0 || !session.inRoom())
  	{
  		return;
  	}
 		
  	int petId = request.readInt();
  	RoomPet pet = (RoomPet) session.getRoom().getAvatarByAvatarKey("p" + petId);
  	if (pet == null)
  	{
  		return;
  	}
  	
  	session.getUser().petRespectPoints--;
  	pet.getInfo().respect++;
  	pet.getInfo().addExperience(10);
  	
  	session.getRoom().broadcast(PetRespectNotificationMessageComposer.compose(pet));
 	}
}
