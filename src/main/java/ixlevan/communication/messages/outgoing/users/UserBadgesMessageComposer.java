package ixlevan.communication.messages.outgoing.users;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.users.badges.Badge;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class UserBadgesMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        List<Badge> equipped = user.getSession().getBadgeInventory().getEquippedBadges();
        ServerMessage msg = ServerMessage.create(228);
        msg.appendInt(user.getInfo().id);
        msg.appendInt(equipped.size());
        for (Badge badge : equipped) {
            msg.appendInt(badge.slot);
            msg.appendStr(badge.code);
        }
        return msg;
    }
}
