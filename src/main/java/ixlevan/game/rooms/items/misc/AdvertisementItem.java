/*
 * Floor item type with no behaviour beyond what RoomFloorItem provides.
 */
package ixlevan.game.rooms.items.misc;

import ixlevan.game.rooms.items.RoomFloorItem;

public class AdvertisementItem extends RoomFloorItem {
    
}
