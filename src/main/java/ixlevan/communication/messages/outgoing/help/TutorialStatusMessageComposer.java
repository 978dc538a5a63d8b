/*
 * Builds the tutorial status packet from two ints and a boolean written between them.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class TutorialStatusMessageComposer
{
    public static ServerMessage compose(int firstValue, boolean canChangeUsername, int thirdValue)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.TutorialStatus);
        msg.appendInt(firstValue);
        // The flag is inverted before writing, so canChangeUsername true sends false, and false
        // sends true.
        msg.appendBool(! canChangeUsername);
        msg.appendInt(thirdValue);
        return msg;
    }
}
