/*
 * Wired action that needs no user and no parameters and only calls the room's resetTimer when it
 * runs.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;

public class ResetTimerAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 10;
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
        getRoom().resetTimer();
    }
}
