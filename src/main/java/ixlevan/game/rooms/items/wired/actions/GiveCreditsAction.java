/*
 * Wired action that adds the integer parsed from its text to the triggering user's credits, keeps
 * the total at zero or above, saves currencies and sends the new credit balance.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.util.GameUtil;

public class GiveCreditsAction extends WiredAction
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
        // A parsed zero returns before any save or balance message; a negative amount subtracts,
        // e.g. 50 credits plus -80 gives -30, which the next line clamps to 0.
        int amount = GameUtil.parseInt(getText()); if (amount == 0) return;
        user.getInfo().credits += amount; if (user.getInfo().credits < 0) user.getInfo().credits = 0;
        user.getInfo().saveCurrencies(); user.getSession().sendCreditBalance();
    }
}
