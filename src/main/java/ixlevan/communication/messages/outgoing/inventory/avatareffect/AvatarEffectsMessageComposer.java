/*
 * Builds the full avatar effect list: a count, then for each effect its id, total duration, an
 * inverted enabled flag and the remaining time from getTimeLeft. The count and the entries come
 * from the same list, so they agree.
 */
package ixlevan.communication.messages.outgoing.inventory.avatareffect;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.effects.AvatarEffect;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class AvatarEffectsMessageComposer
{
    /*
        * SERVER
        * 460
        * i   -> Effect Count
        * {
        *   i   ->   Effect ID
        *   i   ->   Full duration
        *   b   ->   Not enabled
        *   i   ->   Expires in
        *
        * }
     */

    public static ServerMessage compose(List<AvatarEffect> effects)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AvatarEffects);
        message.appendInt(effects.size());


        for (AvatarEffect effect : effects)
        {
            message.appendInt(effect.effectId);
            message.appendInt(effect.totalDuration);
            // Negated because the client field means not enabled: an enabled effect sends false.
            message.appendBool(!effect.enabled);
            message.appendInt(effect.getTimeLeft());
        }

        return message;
    }
}
