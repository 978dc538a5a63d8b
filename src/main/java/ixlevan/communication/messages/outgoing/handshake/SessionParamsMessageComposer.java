/*
 * Builds the session parameters packet as a leading count followed by key-then-value pairs. Only
 * the date format and client URL come from the caller; every other value is fixed.
 */
package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class SessionParamsMessageComposer
{
    public static ServerMessage compose(String dateFormat, String clientUrl)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.SessionParams);
        // Nine pairs follow this 9: keys 0, 1, 3, 2, 4, 5, 7, 8 and 9. Adding or removing a pair
        // means this count must change to match.
        msg.appendInt(9);
        msg.appendInt(0);
        msg.appendInt(0);
        msg.appendInt(1);
        msg.appendInt(1);
        msg.appendInt(3);
        msg.appendInt(0);
        msg.appendInt(2);
        msg.appendInt(1);
        msg.appendInt(4);
        msg.appendInt(0);
        msg.appendInt(5);
        // Key 5 carries the date format string and key 8 carries the client URL. Keys 7 and 9
        // carry booleans, while all the earlier keys carry ints.
        msg.appendStr(dateFormat);
        msg.appendInt(7);
        msg.appendBool(false);
        msg.appendInt(8);
        msg.appendStr(clientUrl);
        msg.appendInt(9);
        msg.appendBool(false);
        return msg;
    }
}
