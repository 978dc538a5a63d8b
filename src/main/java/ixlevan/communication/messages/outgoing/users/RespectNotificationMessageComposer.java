/*
 * Sends a RespectNotification message holding a room user's id followed by their current respect
 * count, both read from the user's info.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class RespectNotificationMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        ServerMessage msg = ServerMessage.create(EServerMessage.RespectNotification);
        msg.appendInt(user.getInfo().id);
        msg.appendInt(user.getInfo().respect);

        return msg;
    }
}
