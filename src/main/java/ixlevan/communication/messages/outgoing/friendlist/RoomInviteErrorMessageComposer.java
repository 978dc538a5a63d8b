/*
 * Builds the room-invite error packet, which has no payload and is delegated to
 * SimpleEventComposer.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class RoomInviteErrorMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.RoomInviteError);
    }
}
