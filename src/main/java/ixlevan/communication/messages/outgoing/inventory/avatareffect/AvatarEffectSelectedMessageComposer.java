package ixlevan.communication.messages.outgoing.inventory.avatareffect;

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
        ServerMessage message = ServerMessage.create(464);
        message.appendInt(effectId);
        return message;
    }
}
