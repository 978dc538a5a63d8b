/*
 * Keeps the pets that a session's user holds in inventory (user_pets rows with room_id 0) in a map
 * keyed by pet id, in load order. reload rebuilds the map from the database, while addPet and
 * removePet change it and notify the client through the session.
 */
package ixlevan.game.pets;

import ixlevan.communication.messages.outgoing.inventory.pets.PetAddedToInventoryMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.pets.PetRemovedFromInventoryMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class PetInventory
{
	private Session session;
	private Map<Integer, Pet> pets;
	
	public PetInventory(Session session)
	{
		this.session = session;
		this.pets = new LinkedHashMap<Integer, Pet>();
	}
	
	public void reload()
	{
		// Cleared first so that pets placed in a room since the last load drop out.
		this.pets.clear();
		
		PetManager petMgr = ixlevan.System.get().getGameMgr().getPetMgr();
		DatabaseResult result = ixlevan.System.get().getDb().query(
			new StringBuilder("SELECT * FROM user_pets WHERE owner_id=").append(this.session.getUser().id)
			.append(" AND room_id=0").toString());
		
		while (result.row())
		{
			Pet pet = Pet.parse(result, petMgr);
			// Pet.parse returns null for a type id the pet manager doesn't know, so such rows are
			// skipped.
			if (pet != null) this.pets.put(pet.id, pet);
		}
		result.release();
	}
	
	public void addPet(Pet pet)
	{
		this.pets.put(pet.id, pet);
		this.session.send(PetAddedToInventoryMessageComposer.compose(pet));
	}
	
	public Pet removePet(int petId)
	{
		Pet pet = this.pets.remove(petId);
		// The client is told only when the id was present; an unknown id just returns null.
		if (pet != null) this.session.send(PetRemovedFromInventoryMessageComposer.compose(pet));
		return pet;
	}
	
	/**
	 * Returns the map's live view, so it reflects later adds and removes.
	 */
	public Collection<Pet> getPets() { return this.pets.values(); }
}
