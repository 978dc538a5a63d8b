/*
 * Builds the ScrSendUserInfo message in two shapes: a short one from a bare subscription id, with
 * both counters zero and the flag false, and a longer one from a UserSubscription with the days
 * and months left, all flags true and the type's special rights level.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.subscriptions.UserSubscription;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ServerMessage;

public class ScrSendUserInfoMessageComposer {
    public static ServerMessage compose(String subId) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ScrSendUserInfo);
        // The raw id passes through SecurityUtil.filterStr before it is written, while the other
        // overload writes sub.type.id directly.
        msg.appendStr(SecurityUtil.filterStr(subId));
        msg.appendInt(0); // days left
        msg.appendBool(false);
        msg.appendInt(0); // months left
        return msg;
    }

    public static ServerMessage compose(UserSubscription sub) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ScrSendUserInfo);
        msg.appendStr(sub.type.id);
        msg.appendInt(sub.getDaysInMonthLeft()); // days left
        msg.appendBool(true);
        msg.appendInt(sub.getMonthsLeft()); // months left
        msg.appendBool(true);
        msg.appendBool(true);
        msg.appendInt(sub.type.specialRightsLevel);
        return msg;
    }
}
