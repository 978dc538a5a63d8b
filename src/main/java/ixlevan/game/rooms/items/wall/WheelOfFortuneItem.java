/*
 * Wall item that, when toggled while idle, shows a temporary state and sets a random result once
 * its timeout fires.
 */
package ixlevan.game.rooms.items.wall;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.game.util.GameUtil;

/**
 * Chance wall item.
 */
public class WheelOfFortuneItem extends RoomWallItem {
    @Override
    protected boolean onToggle (RoomUser user, int instruction)
    {
        // A toggle is refused while a timeout is pending, so only one spin runs at a time.
        if (!hasTimeout())
        {
            setTempState(-1);
            setTimeout(10);
            return true;
        }
        return false;
    }
    
    @Override
    protected void onTimeout ()
    {
        int roll = GameUtil.getRandomInt(1, 10);
        setState(Integer.toString(roll));
    }
}
