/*
 * Moves a pet from the caller's pet inventory onto a room tile; this is allowed for the room owner
 * or in rooms that allow pets. The tile must exist, be open and not be water. The pet is then
 * spawned as a RoomPet, its location is saved, and it is turned to face the caller.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class PlacePetHandler implements RequestHandler 
{
	@Override
	public void handle(Session session, ClientMessage request) 
	{
		int petId = request.readInt();
		int tileX = request.readInt();
		int tileY = request.readInt();
		
		RoomInstance room = session.getRoom();
		
		if (!session.inRoom() || !(session.getRoomUser().hasRoomOwner || room.getInfo().allowPets))
			return;
		
		RoomTile tile = room.getMap().getTile(tileX, tileY);
		
		// A missing, closed or water tile ends the request with the pet still in the inventory,
		// because removePet runs only after this check.
		if (!(tile == null || !tile.isOpen() || tile.is(RoomTile.WATER))) 
		{
			Pet pet = session.getPetInventory().removePet(petId);
			
			if (pet == null)
				return;
			
			RoomPet avatar = new RoomPet(pet);
			room.spawnAvatar(avatar, tile);
			avatar.syncAndSaveLocationInfo();
			
			RoomUser me = session.getRoomUser();
			avatar.lookTo(me.getTile(), false);
		}
	}
}
