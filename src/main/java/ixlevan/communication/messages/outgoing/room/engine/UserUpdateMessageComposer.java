/*
 * Builds status update packets as a count followed by each avatar's status, which every RoomAvatar
 * appends itself through appendStatusString.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class UserUpdateMessageComposer {
    public static ServerMessage compose(RoomAvatar avatar) {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserUpdate);
        // The single-avatar form writes a fixed count of 1, so its layout matches the list form.
        msg.appendInt(1);
        avatar.appendStatusString(msg);
        return msg;
    }

    public static ServerMessage compose(Collection<RoomAvatar> avatars) {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserUpdate);
        msg.appendInt(avatars.size());
        for (RoomAvatar avatar : avatars) {
            avatar.appendStatusString(msg);
        }
        return msg;
    }
}
