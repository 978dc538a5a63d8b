/*
 * Builds the packet naming the selected avatar effect; unlike the sibling effect packets, it takes
 * a raw id rather than an effect object.
 */
package ixlevan.communication.messages.outgoing.inventory.avatareffect;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class AvatarEffectSelectedMessageComposer
{
    /*
     *  SERVER
     *  464
     *  i   -> Effect ID
     */

    public static ServerMessage compose(int effectId)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AvatarEffectSelected);
        message.appendInt(effectId);
        return message;
    }
}
