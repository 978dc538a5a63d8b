/*
 * Builds the navigator settings message, whose only field is the home room id passed in by the
 * caller.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class NavigatorSettingsMessageComposer
{
    public static ServerMessage compose(int homeRoomId)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.NavigatorSettings);
        msg.appendInt(homeRoomId);
        return msg;
    }
}
