/*
 * Builds the user object packet from a User: six identity and profile fields, then two fixed
 * placeholders, then the two respect counters.
 */
package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class UserObjectMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserObject);

        // The user id is written through appendStr, not appendInt, unlike the ids in the other
        // packets.
        msg.appendStr(user.id);
        msg.appendStr(user.username);
        msg.appendStr(user.figure);
        msg.appendStr(user.gender);
        msg.appendStr(user.motto);
        msg.appendStr(user.realName);
        // A fixed 0 and an empty string sit between the real name and the respect points, and must
        // stay there so the fields after them keep their order.
        msg.appendInt(0);
        msg.appendStr("");
        msg.appendInt(user.respectPoints);
        msg.appendInt(user.petRespectPoints);

        return msg;
    }
}
