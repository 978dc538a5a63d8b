/*
 * Builds the room-creation check reply; the flag is inverted on the wire, so canCreate true goes
 * out as 0 and false as 1, followed by the limit.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class CanCreateRoomMessageComposer
{
    public static ServerMessage compose(boolean canCreate, int limit)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.CanCreateRoom);
        msg.appendInt(canCreate ? 0 : 1);
        msg.appendInt(limit);
        return msg;
    }
}
