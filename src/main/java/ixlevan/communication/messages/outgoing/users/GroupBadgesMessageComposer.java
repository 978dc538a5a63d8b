/*
 * Serializes a collection of user groups into a GroupBadges message: a count, then each group's id
 * and badge string, in the collection's iteration order.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.groups.UserGroup;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class GroupBadgesMessageComposer {
    public static ServerMessage compose(Collection<UserGroup> groups) {
        ServerMessage msg = ServerMessage.create(EServerMessage.GroupBadges);
        msg.appendInt(groups.size());
        for (UserGroup group : groups) {
            msg.appendInt(group.id);
            msg.appendStr(group.badge);
        }
        return msg;
    }
}
