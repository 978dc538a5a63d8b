/*
 * Builds the info feed toggle message, whose single field is the enabled flag passed by the
 * caller.
 */
package ixlevan.communication.messages.outgoing.notifications;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class InfoFeedEnableMessageComposer
{
    public static ServerMessage compose(boolean enabled, boolean unused)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.InfoFeedEnable);
        msg.appendBool(enabled);
        return msg;
    }
}
