package ixlevan.game.rooms.items.wired;

import ixlevan.game.rooms.items.RoomFloorItem;

/**
 * Wired addon interface.
 */
public abstract class WiredAddon extends RoomFloorItem
{
    
}
