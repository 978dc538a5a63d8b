/*
 * Builds the packet announcing a newly added avatar effect, writing its effect id followed by its
 * total duration, in the order given by the layout comment in the class.
 */
package ixlevan.communication.messages.outgoing.inventory.avatareffect;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.effects.AvatarEffect;
import ixlevan.net.protocol.ServerMessage;

public class AvatarEffectAddedMessageComposer
{

    /*
     *  SERVER
     *  461
     *  i   ->   Effect Id
     *  i   ->   Total Duration
     */

    public static ServerMessage compose(AvatarEffect effect)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AvatarEffectAdded);
        message.appendInt(effect.effectId);
        message.appendInt(effect.totalDuration);
        return message;
    }

}
