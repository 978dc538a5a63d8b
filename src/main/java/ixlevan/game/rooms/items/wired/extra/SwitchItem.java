/*
 * Floor item that cycles its numeric state when an adjacent user toggles it, sending a user who is
 * farther away to walk up to it first.
 */
package ixlevan.game.rooms.items.wired.extra;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

public class SwitchItem extends RoomFloorItem {
    @Override
    protected boolean onToggle(RoomUser user, int instruction) {
        // only if user is next to
        if(user == null) {
            return false;
        }
        // A user not touching the item is given the tile in front as goal when able to move; false
        // means no state change yet.
        if (!user.getTile().touches(getTile())) {
            if (user.canMove()) {
                user.setGoal(getTileInFront());
            }
            return false; // wait until user reached it
        }

        int currentState = GameUtil.parseInt(state);
        // The first space-separated word of the definition data is the state count; with 3 the
        // state runs 0, 1, 2 and wraps back to 0.
        final int availableStates = GameUtil.parseInt(this.definition.data.split(" ")[0]);
        // A count of 0 or 1 makes every toggle reset the state to 0.
        if (++currentState >= availableStates) {
            currentState = 0;
        }
        setState(Integer.toString(currentState));
        return true;
    }
}
