/*
 * Builds the effect message for one avatar: its avatarId, the effect id and a fixed 0. The
 * one-argument overload takes the effect from human.getEffect(); the other lets callers send a
 * different id.
 */
package ixlevan.communication.messages.outgoing.room.action;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.net.protocol.ServerMessage;

public class AvatarEffectMessageComposer
{
    public static ServerMessage compose(RoomHuman human)
    {
        return compose(human, human.getEffect());
    }

    public static ServerMessage compose(RoomHuman human, int effectId)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.AvatarEffect);
        msg.appendInt(human.avatarId);
        msg.appendInt(effectId);
        msg.appendInt(0);
        return msg;
    }
}
