/*
 * Builds the packet telling the client that an avatar effect has expired, identifying it only by
 * the effect id taken from the given effect.
 */
package ixlevan.communication.messages.outgoing.inventory.avatareffect;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.effects.AvatarEffect;
import ixlevan.net.protocol.ServerMessage;

public class AvatarEffectExpiredMessageComposer
{
    /*
    * SERVER
    * 463
    * i   ->   Effect ID
    */

    public static ServerMessage compose(AvatarEffect effect)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AvatarEffectExpired);
        message.appendInt(effect.effectId);
        return message;
    }
}
