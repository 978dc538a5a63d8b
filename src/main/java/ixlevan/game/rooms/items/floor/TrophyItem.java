package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.items.RoomFloorItem;

/**
 * A concrete class, so this item type can be created with only the inherited behaviour.
 */
public class TrophyItem extends RoomFloorItem
{
	// This is just a simple item that serves no purpose on its own
}
