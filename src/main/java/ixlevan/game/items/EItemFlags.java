/*
 * Single-character flag codes that appear in an item definition's flags string and are tested with
 * ItemDefinition.is.
 */
package ixlevan.game.items;

public interface EItemFlags
{
	/**
	 * The floor and wall codes also pick the default room class in ItemDefinition and the
	 * conversion in InventoryItem.toRoomItem.
	 */
	public static final char FLOORITEM = 'S';
	
	public static final char WALLITEM = 'I';
	
	public static final char PASSIVEOBJECT = 'P';
	
	public static final char CAN_SIT_ON_TOP = 'C';
	
	public static final char CAN_LAY_ON_TOP = 'B';
	
	public static final char CAN_STAND_ON_TOP = 'O';
	
	public static final char CAN_STACK_ON_TOP = '^';
	
	public static final char ALLOW_1X1_STACK_ONLY = 'X';
	
	public static final char NOT_GIFTABLE = '_';
	
	public static final char ALLOW_TRADE = 'T';
	
	public static final char ALLOW_RECYCLE = 'R';
	
	public static final char ALLOW_MARKETPLACE = 'M';
	
	public static final char NO_INVENTORYSTACK = 'Z';
}
