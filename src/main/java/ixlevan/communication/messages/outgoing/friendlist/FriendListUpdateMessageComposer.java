/*
 * Builds friend-list update packets in two forms. One lists buddies, each written with
 * MessengerInitMessageComposer.serializeBuddy followed by a false flag. The other sends a single
 * removal entry for one user.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class FriendListUpdateMessageComposer
{
    public static ServerMessage compose(Collection<MessengerBuddy> buddies)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FriendListUpdate);
        // The leading 0 and the 0 after the count are fixed values. Only the middle int varies,
        // with the number of buddies.
        msg.appendInt(0);
        msg.appendInt(buddies.size());
        msg.appendInt(0);
        for (MessengerBuddy buddy : buddies)
        {
            MessengerInitMessageComposer.serializeBuddy(buddy, msg);
            // This extra flag goes after the shared buddy layout, so each entry here is one
            // boolean longer than in the init packet.
            msg.appendBool(false);
        }
        return msg;
    }

    public static ServerMessage compose(MessengerBuddy userToRemove)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FriendListUpdate);
        msg.appendInt(0);
        msg.appendInt(1);
        // The -1 entry marker is followed only by the user id and no buddy details. The count of 1
        // above means exactly one such removal is sent.
        msg.appendInt(-1);
        msg.appendInt(userToRemove.userId);
        return msg;
    }
}
