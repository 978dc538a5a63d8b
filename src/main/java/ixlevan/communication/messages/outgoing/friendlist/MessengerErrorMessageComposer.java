/*
 * Builds the messenger error packet from two integer codes, written in the order they are passed.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class MessengerErrorMessageComposer
{
    public static ServerMessage compose(int code, int code2)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.MessengerError);
        msg.appendInt(code);
        msg.appendInt(code2);
        return msg;
    }
}
