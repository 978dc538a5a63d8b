/*
 * Wired action that warps the triggering user onto the tile of one selected floor item, chosen at
 * random when there are several. With nothing selected, the user stays where they are.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.util.GameUtil;

import java.util.List;

public class TeleportToItemAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 0;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 0;
    }

    @Override
    public boolean requiresUser()
    {
        return true;
    }

    @Override
    public void execute(RoomUser user)
    {
        RoomFloorItem target = getRandomSelectedItem();
        if (target != null)
        {
            // Pending movement is cleared before the warp, so the user does not carry on with an
            // earlier walk after landing.
            user.clearMovement();
            user.warp(target.getTile());
        }
    }

    /**
     * Returns null when nothing is selected, the single item when exactly one is selected, and
     * otherwise a random pick from the selection.
     */
    private RoomFloorItem getRandomSelectedItem()
    {
        List<RoomFloorItem> selected = getSelectedItems();
        if (selected.isEmpty()) return null;
        if (selected.size() == 1) return selected.get(0);

        return GameUtil.getRandomElement(selected);
    }
}
