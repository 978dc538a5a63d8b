package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.items.RoomFloorItem;

/**
 * A concrete class, so this item type can be created with only the inherited behaviour.
 */
public class GenericFloorItem extends RoomFloorItem
{
	// Default floor item without custom functionality
}
