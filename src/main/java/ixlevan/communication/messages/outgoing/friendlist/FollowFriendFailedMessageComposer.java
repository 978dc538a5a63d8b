/*
 * Builds the follow-friend failure packet, which holds only an error code.
 */
package ixlevan.communication.messages.outgoing.friendlist;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class FollowFriendFailedMessageComposer
{
    /**
     * Codes 0 to 3 are the values callers are meant to pass to compose. compose itself writes any
     * int it is given without checking it.
     */
    public final static int ERROR_NOFRIEND = 0;
    public final static int ERROR_OFFLINE = 1;
    public final static int ERROR_NOTINROOM = 2;
    public final static int ERROR_FOLLOWDISABLED = 3;

    public static ServerMessage compose(int error)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FollowFriendFailed);
        msg.appendInt(error);
        return msg;
    }
}
