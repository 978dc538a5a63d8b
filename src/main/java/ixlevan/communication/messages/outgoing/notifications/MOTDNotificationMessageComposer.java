/*
 * Builds a message-of-the-day notice: a fixed leading 1, then the single message text supplied by
 * the caller.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class MOTDNotificationMessageComposer
{
    public static ServerMessage compose(String message)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.MOTDNotification);
        msg.appendInt(1);
        msg.appendStr(message);
        return msg;
    }
}
