package ixlevan.game.rooms.items.misc;

import ixlevan.game.rooms.items.RoomWallItem;

/**
 * Generic decoration item.
 */
public class DecorationItem extends RoomWallItem
{
    
}
