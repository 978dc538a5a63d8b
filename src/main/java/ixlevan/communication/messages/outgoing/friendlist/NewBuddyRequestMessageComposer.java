/*
 * Builds the packet that announces one incoming buddy request: the requester's id, then their
 * name, then the id again.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

public class NewBuddyRequestMessageComposer
{
    public static ServerMessage compose(MessengerBuddy buddy)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.NewBuddyRequest);
        msg.appendInt(buddy.userId);
        msg.appendStr(buddy.username);
        // The id is written a second time, so the packet holds three values rather than two.
        msg.appendInt(buddy.userId);
        return msg;
    }
}
