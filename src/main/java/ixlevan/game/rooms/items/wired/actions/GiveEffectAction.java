/*
 * Wired action that gives the triggering user the effect whose id is parsed from its text and then
 * selects it. Effects the user does not yet own are first added with a fixed duration and enabled.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.users.effects.EffectInventory;
import ixlevan.game.util.GameUtil;

public class GiveEffectAction extends WiredAction
{
    /**
     * Duration handed to addEffect for a newly granted effect; an effect the user already owns is
     * not re-added, so this value does not apply to it.
     */
    private static final int EFFECT_DURATION = 86400;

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
        // Ids of zero or below end the call.
        int effectId = GameUtil.parseInt(getText()); if (effectId <= 0) return;
        EffectInventory inventory = user.getSession().getEffectInventory();
        // Adding and enabling happen only for an unowned effect, while selectEffect runs in both
        // cases.
        if (!inventory.hasEffect(effectId))
        {
            inventory.addEffect(effectId, EFFECT_DURATION);
            inventory.enableEffect(effectId);
        }
        inventory.selectEffect(effectId);
    }
}
