/*
 * Builds the dance message for one avatar from its avatarId and current danceId, both read from
 * the RoomHuman at call time.
 */
package ixlevan.communication.messages.outgoing.room.action;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.net.protocol.ServerMessage;

public class DanceMessageComposer
{
    public static ServerMessage compose(RoomHuman human)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Dance);
        msg.appendInt(human.avatarId);
        msg.appendInt(human.danceId);
        return msg;
    }
}
