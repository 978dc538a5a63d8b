/*
 * Wall item type with no behaviour beyond what RoomWallItem provides.
 */
package ixlevan.game.rooms.items.misc;

import ixlevan.game.rooms.items.RoomWallItem;

public class PetItem extends RoomWallItem
{
    
}
