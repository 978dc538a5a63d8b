package ixlevan.communication.outgoing.availability;

import ixlevan.net.protocol.ServerMessage;

public class LoginFailedHotelClosedMessageComposer
{
    public static ServerMessage compose(int openHour, int openMinute)
    {
        ServerMessage msg = ServerMessage.create(294);
        msg.appendInt(openHour);
        msg.appendInt(openMinute);
        return msg;
    }
}
