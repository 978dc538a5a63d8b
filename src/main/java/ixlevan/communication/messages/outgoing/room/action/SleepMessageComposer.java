/*
 * Builds the sleep state message for one avatar: its avatarId and whether isAsleep is set on the
 * RoomHuman at call time.
 */
package ixlevan.communication.messages.outgoing.room.action;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.net.protocol.ServerMessage;

public class SleepMessageComposer
{
    public static ServerMessage compose(RoomHuman human)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Sleep);
        msg.appendInt(human.avatarId);
        msg.appendBool(human.isAsleep);
        return msg;
    }
}
