/*
 * Wired action that toggles every selected floor item once each time it runs, with no user and no
 * parameters needed.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;

public class ToggleItemAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 8;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 0;
    }

    @Override
    public boolean requiresUser()
    {
        return false;
    }

    @Override
    public void execute(RoomUser user)
    {
        for (RoomFloorItem item : getSelectedItems())
        {
            // Each item is toggled with null and 0 as arguments, so the change is not tied to the
            // triggering user passed to execute.
            item.toggle(null, 0);
        }
    }
}
