/*
 * Builds the login refusal sent while the hotel is closed, carrying the hour and minute it opens,
 * unchecked and in that order.
 */
package ixlevan.communication.outgoing.availability;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class LoginFailedHotelClosedMessageComposer
{
    public static ServerMessage compose(int openHour, int openMinute)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.LoginFailedHotelClosed);
        msg.appendInt(openHour);
        msg.appendInt(openMinute);
        return msg;
    }
}
