/*
 * Wired action that kicks the triggering user from the room with a message that includes the
 * action's text. Users with the hasRoomOwner flag set, and users without the wired_kickable right,
 * are left in the room.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.core.Locale;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;

public class KickUserAction extends WiredAction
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
        // Either condition alone is enough to skip the kick.
        if (user.hasRoomOwner || !user.getInfo().rights.contains("wired_kickable")) return;
        String message = Locale._I("Kicked by wired.actions.KickUserAction: %s", getText());
        user.getSession().kickFromRoom(message);
    }
}
