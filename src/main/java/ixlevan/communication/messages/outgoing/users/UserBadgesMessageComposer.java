/*
 * Sends a user's equipped badges as a UserBadges message: the user id, a badge count, then each
 * badge's slot and code.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.badges.Badge;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class UserBadgesMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        // The RoomUser overload only looks up the user's session, so both entry points produce the
        // same message for the same session.
        return compose(user.getSession());
    }

    public static ServerMessage compose(Session session) {
        // Badges come from the session's badge inventory, and only the ones it reports as equipped
        // are sent.
        List<Badge> equipped = session.getBadgeInventory().getEquippedBadges();
        ServerMessage msg = ServerMessage.create(EServerMessage.UserBadges);
        msg.appendInt(session.getUser().id);
        msg.appendInt(equipped.size());
        for (Badge badge : equipped) {
            msg.appendInt(badge.slot);
            msg.appendStr(badge.code);
        }
        return msg;
    }
}
