/*
 * Builds the user search result packet as two counted lists: matching users who are already
 * buddies, then those who are not. Each user is written by this file's own private serializeBuddy.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class UserSearchResultMessageComposer
{
    public static ServerMessage compose(List<MessengerBuddy> buddies, List<MessengerBuddy> nonBuddies)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserSearchResult);
        // Each list is written as its own count followed by its entries, so an empty list writes
        // just 0.
        msg.appendInt(buddies.size());
        for (MessengerBuddy user : buddies)
        {
            serializeBuddy(user, msg);
        }
        msg.appendInt(nonBuddies.size());
        for (MessengerBuddy user : nonBuddies)
        {
            serializeBuddy(user, msg);
        }
        return msg;
    }

    /**
     * This layout differs from MessengerInitMessageComposer.serializeBuddy. The motto comes third
     * and the figure after the online flags, so the two helpers can't be swapped for each other.
     */
    private static void serializeBuddy(MessengerBuddy buddy, ServerMessage msg)
    {
        msg.appendInt(buddy.userId);
        msg.appendStr(buddy.username);
        msg.appendStr(buddy.motto);
        msg.appendBool(buddy.isOnline());
        msg.appendBool(buddy.inRoom());
        msg.appendStr("");
        msg.appendBool(false);
        msg.appendStr(buddy.figure);
        msg.appendStr(buddy.getOnlineStatus());
        msg.appendStr("");
    }
}
