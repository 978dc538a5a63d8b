/*
 * Builds the packet announcing that an avatar effect has been activated, carrying only the
 * effect's id; its duration and enabled state are not sent here.
 */
package ixlevan.communication.messages.outgoing.inventory.avatareffect;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.effects.AvatarEffect;
import ixlevan.net.protocol.ServerMessage;

public class AvatarEffectActivatedMessageComposer
{
    /*
     *  SERVER
     *  462
     *  i   ->  Effect ID
     */

    public static ServerMessage compose(AvatarEffect effect)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AvatarEffectActivated);
        message.appendInt(effect.effectId);
        return message;
    }
}
