/*
 * Builds the user rights packet from the user's special rights level and a second value that
 * depends on whether the user has the manager right.
 */
package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class UserRightsMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage msg  = ServerMessage.create(EServerMessage.UserRights);
        msg.appendInt(user.specialRightsLevel);
        // Only the exact string "manager" in user.rights yields 1000. Any other set of rights,
        // including an empty one, yields 0.
        if (user.rights.contains("manager"))
            msg.appendInt(1000);
        else
            msg.appendInt(0);
        return msg;
    }
}
