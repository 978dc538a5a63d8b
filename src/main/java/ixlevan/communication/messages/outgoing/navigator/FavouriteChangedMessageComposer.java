/*
 * Builds a single favourite change: the room id, then the added flag exactly as the caller passes
 * it.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class FavouriteChangedMessageComposer
{
    public static ServerMessage compose(int roomId, boolean added)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FavouriteChanged);
        msg.appendInt(roomId);
        msg.appendBool(added);
        return msg;
    }
}
