/*
 * Builds the activity point balances as a fixed sequence of ints: the literals 2 and 0, then
 * pixels, then the literal 4, then pearls.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class ActivityPointsMessageComposer
{
    public static ServerMessage compose(int pixels, int pearls)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.ActivityPoints);
        msg.appendInt(2);
        msg.appendInt(0);
        msg.appendInt(pixels);
        msg.appendInt(4);
        msg.appendInt(pearls);
        return msg;
    }
}
