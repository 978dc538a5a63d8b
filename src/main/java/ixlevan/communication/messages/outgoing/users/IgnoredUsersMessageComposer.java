/*
 * Lists ignored users in an IgnoredUsers message: the map size, then each username value in the
 * map's iteration order; the integer keys are not sent.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.Map;

public class IgnoredUsersMessageComposer {
    public static ServerMessage compose(Map<Integer, String> ignoredUsers) {
        ServerMessage msg = ServerMessage.create(EServerMessage.IgnoredUsers);
        msg.appendInt(ignoredUsers.size());
        for (String username : ignoredUsers.values())
            msg.appendStr(username);
        return msg;
    }
}
