/*
 * Wall item whose toggle steps a numeric state through the number of states given in its
 * definition's data.
 */
package ixlevan.game.rooms.items.wall;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.game.util.GameUtil;

/**
 * Wall item that uses custom data as available states for easy switching.
 */
public class SwitchStateItem extends RoomWallItem {
    @Override
    protected boolean onToggle (RoomUser user, int instruction)
    {
        // A null user passes, so only a present user without rights is refused.
        if (user != null && !user.hasRoomRights)
        {
            return false;
        }
        
        int state = GameUtil.parseInt(this.state);
        int availableStates = GameUtil.parseInt(definition.data);
        
        // The state wraps to zero at the count: with a count of 3, state 2 becomes 0.
        if (++state >= availableStates)
        {
            state = 0;
        }
        
        setState(Integer.toString(state));
        return true;
    }
}
