/*
 * Floor item type that adds no behaviour of its own to RoomFloorItem.
 */
package ixlevan.game.rooms.items.minigame.freeze;

import ixlevan.game.rooms.items.RoomFloorItem;

public class BoxItem extends RoomFloorItem {

}
