/*
 * Builds the rating message for a room, holding just the rating value the caller passes in.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class RoomRatingMessageComposer
{
    public static ServerMessage compose(int rating)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomRating);
        msg.appendInt(rating);
        return msg;
    }
}
