/*
 * Wall item type that adds no behaviour of its own to RoomWallItem.
 */
package ixlevan.game.rooms.items.wall;

import ixlevan.game.rooms.items.RoomWallItem;

public class GenericWallItem extends RoomWallItem {
    
}
