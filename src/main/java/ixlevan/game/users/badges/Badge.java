package ixlevan.game.users.badges;

/**
 * Holds a badge code and the slot it is shown in.
 */
public class Badge
{
	public String code;
	public byte slot;

	/**
	 * Returns whether the badge is equipped.
	 *
	 * @return
	 */
	public boolean isEquipped()
	{
		// Slot 0 means unequipped; equipped badges use slots 1 to BadgeInventory.SLOTS.
		return slot > 0;
	}
}
