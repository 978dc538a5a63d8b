/*
 * Builds a wave notice for one avatar, carrying only its avatarId as the single field.
 */
package ixlevan.communication.messages.outgoing.room.action;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.net.protocol.ServerMessage;

public class WaveMessageComposer
{
    public static ServerMessage compose(RoomHuman human)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Wave);
        msg.appendInt(human.avatarId);
        return msg;
    }
}
