package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.net.protocol.ServerMessage;

public class FavouriteChangedMessageComposer
{
    public static ServerMessage compose(int roomId, boolean added)
    {
        ServerMessage msg = ServerMessage.create(459);
        msg.appendInt(roomId);
        msg.appendBool(added);
        return msg;
    }
}
