/*
 * Builds the messenger init packet. It writes a fixed header, then the buddy count, then each
 * buddy through serializeBuddy. FriendListUpdateMessageComposer reuses serializeBuddy, so both
 * packets share this buddy layout.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class MessengerInitMessageComposer
{
    public static ServerMessage compose(Collection<MessengerBuddy> buddies)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.MessengerInit);
        // These four fixed ints and the false flag are written unchanged for every user, ahead of
        // the buddy count.
        msg.appendInt(600);
        msg.appendInt(200);
        msg.appendInt(600);
        msg.appendInt(900);
        msg.appendBool(false);
        msg.appendInt(buddies.size());
        for (MessengerBuddy buddy : buddies)
        {
            serializeBuddy(buddy, msg);
        }
        return msg;
    }

    /**
     * Shared with FriendListUpdateMessageComposer, so reordering or adding fields here changes
     * both packets at once.
     */
    public static void serializeBuddy(MessengerBuddy buddy, ServerMessage msg)
    {
        msg.appendInt(buddy.userId);
        msg.appendStr(buddy.username);
        // The true here and the false after the figure are constants, not buddy state.
        msg.appendBool(true);
        msg.appendBool(buddy.isOnline());
        msg.appendBool(buddy.inRoom());
        msg.appendStr(buddy.figure);
        msg.appendBool(false);
        msg.appendStr(buddy.motto);
        msg.appendStr(buddy.getOnlineStatus());
        // Two empty strings fill the last fields of every entry.
        msg.appendStr("");
        msg.appendStr("");
    }
}
