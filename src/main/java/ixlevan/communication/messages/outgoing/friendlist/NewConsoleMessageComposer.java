/*
 * Builds a console chat packet, sending only the sender's user id and the message text, not the
 * full buddy record.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

public class NewConsoleMessageComposer
{
    public static ServerMessage compose(MessengerBuddy sender, String message)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.NewConsole);
        msg.appendInt(sender.userId);
        msg.appendStr(message);
        return msg;
    }
}
