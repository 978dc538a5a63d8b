/*
 * Builds the issue-close notification packet carrying a single integer result.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class IssueCloseNotificationMessageComposer
{
    public static ServerMessage compose(int result)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.IssueCloseNotification);
        msg.appendInt(result);
        return msg;
    }
}
