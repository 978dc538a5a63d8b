package ixlevan.game.pets;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.sessions.Session;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the pet types and creates and loads pets.
 *
 */
public class PetManager extends GameComponent
{
	private Map<Integer, PetType> types;
	
	public PetManager(GameManager gameMgr)
	{
		super(gameMgr);
		
		this.types = Collections.emptyMap();
	}
	
	/**
	 * Reloads the pet types from database.
	 */
	@Override
	public void reload()
	{
		Map<Integer, PetType> tmpTypes = new HashMap<Integer, PetType>();
		
		DatabaseResult result = getDb().query("SELECT * FROM pet_types");
		while (result.row())
		{
			PetType type = new PetType();
			type.id = result.getInt("id");
			type.sellableBreeds = result.getInt("sellable_breeds");
			tmpTypes.put(type.id, type);
		}
		result.release();
		
		this.types = Collections.unmodifiableMap(tmpTypes);
		
		getLogger().info(this, String.format("Loaded %d pet types.", this.types.size()));
	}
	
	/**
	 * Gets the number of loaded pet types.
	 * @return The number of pet types.
	 */
	public int types()
	{
		return this.types.size();
	}
	
	/**
	 * Gets a pet type by id.
	 * @param typeId The id of the type.
	 * @return The pet type, or null if it does not exist.
	 */
	public PetType getPetType(int typeId)
	{
		return this.types.get(typeId);
	}
	
	/**
	 * Creates a new pet and hands it to its owner's inventory if the owner is online.
	 * @param ownerId The user that owns the pet.
	 * @param name The name of the pet.
	 * @param typeId The pet type id.
	 * @param breed The breed.
	 * @param color The color.
	 * @return The new pet, or null if it could not be stored.
	 */
	public Pet createPet(int ownerId, String name, int typeId, int breed, String color)
	{
		int petId = getDb().executeReturnKey(new StringBuilder(
			"INSERT INTO user_pets(owner_id,name,type_id,breed,color) VALUES (")
			.append(ownerId).append(",'").append(SQLHelper.escape(name)).append("',")
			.append(typeId).append(",").append(breed).append(",'")
			.append(SQLHelper.escape(color)).append("')").toString());
		
		if (petId <= 0)
			return null;
		
		Pet pet = new Pet();
		pet.id = petId;
		pet.ownerId = ownerId;
		pet.name = name;
		pet.type = getPetType(typeId);
		pet.breed = breed;
		pet.color = color;
		
		Session session = getGameMgr().getSessionMgr().getSessionByUserId(ownerId);
		if (session != null)
			session.getPetInventory().addPet(pet);
		
		return pet;
	}
	
	/**
	 * Loads the pets that have been placed in a room.
	 * @param roomId The id of the room.
	 * @return The pets in the room.
	 */
	public List<Pet> getPetsForRoom(int roomId)
	{
		List<Pet> pets = new ArrayList<Pet>();
		
		DatabaseResult result = getDb().query("SELECT * FROM user_pets WHERE room_id=" + roomId);
		while (result.row())
		{
			Pet pet = Pet.parse(result, this);
			if (pet != null) pets.add(pet);
		}
		result.release();
		
		return pets;
	}
}
