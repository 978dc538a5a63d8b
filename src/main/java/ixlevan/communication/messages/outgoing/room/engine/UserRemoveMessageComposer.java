/*
 * Builds the packet that removes an avatar from a room, carrying only its avatar id, which is
 * written as a string rather than an int.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

public class UserRemoveMessageComposer {
    public static ServerMessage compose(RoomAvatar avatar) {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserRemove);
        msg.appendStr(avatar.avatarId);
        return msg;
    }
}
