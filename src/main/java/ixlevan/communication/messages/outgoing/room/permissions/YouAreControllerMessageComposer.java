/*
 * Builds the YouAreController packet through SimpleEventComposer, which is given only the message
 * type and no data.
 */
package ixlevan.communication.messages.outgoing.room.permissions;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class YouAreControllerMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.YouAreController);
    }
}
