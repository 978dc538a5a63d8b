/*
 * Builds a titled user notification: the title, then the message body, then a fixed 0 that callers
 * have no way to change.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class UserNotificationMessageComposer
{
    public static ServerMessage compose(String title, String message)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserNotification);
        msg.appendStr(title);
        msg.appendStr(message);
        msg.appendInt(0);
        return msg;
    }
}
