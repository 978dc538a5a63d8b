/*
 * Wall item that gives itself a fixed default state when it is placed in a room without one.
 */
package ixlevan.game.rooms.items.wall;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomWallItem;

public class PostItItem extends RoomWallItem {
    @Override
    public void onRoomAdd (RoomInstance room)
    {
        if (state == null || state.isEmpty())
        {
            state = "FFFF33";
        }
    }
}
