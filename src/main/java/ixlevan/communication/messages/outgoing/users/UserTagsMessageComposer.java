/*
 * Sends a UserTags message that pairs the room user's info id with the tag list of the session's
 * user, written through appendStrList.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

public class UserTagsMessageComposer {
    public static ServerMessage compose(RoomUser user) {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserTags);
        msg.appendInt(user.getInfo().id);
        msg.appendStrList(user.getSession().getUser().tags);
        return msg;
    }
}
