package ixlevan.game.pets;

import ixlevan.storage.DatabaseResult;

/**
 * A pet owned by a user. It is either in its owner's inventory (roomId 0) or in a room.
 *
 */
public class Pet
{
	public int id;
	public int ownerId;
	public int roomId;
	public String name;
	public PetType type;
	public int breed;
	public String color;
	public int experience;
	public int respect;
	public int x;
	public int y;
	
	public void addExperience(int amount)
	{
		this.experience += amount;
	}
	
	/**
	 * Parses a row of the user_pets table.
	 * @param result The result positioned on the row.
	 * @param petMgr The pet manager that knows the pet types.
	 * @return The pet, or null if its type is unknown.
	 */
	public static Pet parse(DatabaseResult result, PetManager petMgr)
	{
		PetType type = petMgr.getPetType(result.getInt("type_id"));
		
		if (type == null)
			return null;
		
		Pet pet = new Pet();
		pet.id = result.getInt("id");
		pet.ownerId = result.getInt("owner_id");
		pet.roomId = result.getInt("room_id");
		pet.name = result.getString("name");
		pet.type = type;
		pet.breed = result.getInt("breed");
		pet.color = result.getString("color");
		pet.experience = result.getInt("experience");
		pet.respect = result.getInt("respect");
		pet.x = result.getInt("x");
		pet.y = result.getInt("y");
		
		return pet;
	}
}
