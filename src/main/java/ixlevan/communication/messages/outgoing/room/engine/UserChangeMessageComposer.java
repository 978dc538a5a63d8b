/*
 * Builds a packet that announces a room user's changed look: figure, lower-cased gender, motto and
 * achievement score.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class UserChangeMessageComposer {
    public static ServerMessage compose(RoomUser user, boolean toSelf) {
        User info = user.getInfo();
        ServerMessage msg = ServerMessage.create(EServerMessage.UserChange);
        // When toSelf is true, -1 is written in place of the user's avatar id.
        msg.appendInt(toSelf ? -1 : user.avatarId);
        msg.appendStr(user.getFigure());
        msg.appendStr(Character.toLowerCase(info.gender));
        msg.appendStr(info.motto);
        msg.appendInt(info.achievementScore);
        return msg;
    }
}
