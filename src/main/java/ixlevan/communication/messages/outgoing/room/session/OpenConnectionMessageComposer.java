/*
 * Builds the OpenConnection packet through SimpleEventComposer, which receives only the message
 * type and no data.
 */
package ixlevan.communication.messages.outgoing.room.session;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class OpenConnectionMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.OpenConnection);
    }
}
