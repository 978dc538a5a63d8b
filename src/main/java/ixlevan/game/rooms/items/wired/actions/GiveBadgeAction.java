/*
 * Wired action that gives the triggering user the badge named by the action's text, then equips
 * that badge in a free slot and refreshes the badge inventory. An empty text ends the call before
 * the inventory is touched.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.users.badges.BadgeInventory;

public class GiveBadgeAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 7;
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
        String badge = getText(); if (badge.isEmpty()) return;
        BadgeInventory inventory = user.getSession().getBadgeInventory();
        // The badge is added only when hasBadge reports it missing, but equipping and refreshing
        // still run when it is already owned.
        if (!inventory.hasBadge(badge, true)) inventory.add(badge);
        inventory.equipInFreeSlot(badge); inventory.refresh();
    }
}
