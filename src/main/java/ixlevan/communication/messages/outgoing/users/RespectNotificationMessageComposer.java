package ixlevan.communication.messages.outgoing.users;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class RespectNotificationMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        ServerMessage msg = ServerMessage.create(440);
        msg.appendInt(user.getInfo().id);
        msg.appendInt(user.getInfo().respect);

        return msg;
    }
}
