package ixlevan.communication.messages.outgoing.users;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class UserTagsMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        ServerMessage msg = ServerMessage.create(350);
        msg.appendInt(user.getInfo().id);
        msg.appendStrList(user.getSession().getUser().tags);
        return msg;
    }
}
