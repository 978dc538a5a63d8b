/*
 * Builds an activity point change notice: the current amount, the change, and a fixed trailing 0
 * that callers cannot set.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class ActivityPointNotificationMessageComposer
{
    public static ServerMessage compose(int amount, int change)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.ActivityPointNotification);
        msg.appendInt(amount);
        msg.appendInt(change);
        msg.appendInt(0);
        return msg;
    }
}
