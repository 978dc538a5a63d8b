package ixlevan.game.pets;

import ixlevan.game.rooms.instance.RoomAvatar;

/**
 * A pet that has been placed in a room.
 *
 */
public class RoomPet extends RoomAvatar
{
	private Pet pet;
	
	public RoomPet(Pet pet)
	{
		super();
		
		this.pet = pet;
		
		this.pathfindingAllowedOn = 9;
	}
	
	@Override
	protected void onChatFromAvatar(RoomAvatar from, String text, boolean isShout)
	{
		/* Look at the avatar that is speaking */
		this.lookTo(from.getTile(), true);
	}
	
	/**
	 * Copies the location of this pet into its info and saves it. A pet that has
	 * been removed from its room is back in its owner's inventory.
	 */
	public void syncAndSaveLocationInfo()
	{
		if (this.invalidated())
		{
			this.pet.roomId = 0;
		}
		else
		{
			this.pet.roomId = this.getRoom().getInfo().id;
			this.pet.x = this.tile.x;
			this.pet.y = this.tile.y;
		}
		
		ixlevan.System.get().getDb().execute(new StringBuilder("UPDATE user_pets SET room_id=").append(this.pet.roomId)
			.append(",x=").append(this.pet.x).append(",y=").append(this.pet.y)
			.append(",respect=").append(this.pet.respect).append(",experience=").append(this.pet.experience)
			.append(" WHERE id=").append(this.pet.id).toString());
	}
	
	public Pet getInfo()
	{
		return this.pet;
	}
	
	@Override
	public String getAvatarKey()
	{
		return "p" + this.pet.id;
	}
}
