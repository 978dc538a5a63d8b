package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.net.protocol.ServerMessage;

public class RoomRatingMessageComposer
{
    public static ServerMessage compose(int rating)
    {
        ServerMessage msg = ServerMessage.create(345);
        msg.appendInt(rating);
        return msg;
    }
}
