/*
 * Builds the can't-connect packet, which carries one int reason code passed through as given, with
 * no range check.
 */
package ixlevan.communication.messages.outgoing.room.session;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class CantConnectMessageComposer
{
    public static ServerMessage compose(int reason)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.CantConnect);
        msg.appendInt(reason);
        return msg;
    }
}
