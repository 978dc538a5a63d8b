/*
 * Builds the packet that places avatars in a room: a count, then one block per avatar.
 * serializeAvatar writes users and pets in different layouts. Both layouts share the position
 * block from serializePosition, which also carries a type code, 1 for users and 2 for pets.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class UsersMessageComposer {
    public static ServerMessage compose(RoomAvatar avatar) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Users);
        msg.appendInt(1);
        serializeAvatar(avatar, msg);
        return msg;
    }

    public static ServerMessage compose(Collection<RoomAvatar> avatars) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Users);
        msg.appendInt(avatars.size());
        for (RoomAvatar avatar : avatars) {
            serializeAvatar(avatar, msg);
        }
        return msg;
    }

    /**
     * This method is public, so other code can append avatar blocks to its own message. An avatar
     * that is neither a RoomUser nor a RoomPet appends nothing.
     */
    public static void serializeAvatar(RoomAvatar avatar, ServerMessage msg) {
        if (avatar instanceof RoomUser) {
            RoomUser user = (RoomUser) avatar;
            User info = user.getInfo();
            msg.appendInt(info.id);
            msg.appendStr(info.username);
            msg.appendStr(info.motto);
            msg.appendStr(user.getFigure());
            serializePosition(avatar, 1, msg);
            msg.appendStr(Character.toLowerCase(info.gender));
            msg.appendInt(-1); // xp
            msg.appendInt(-1); // group id
            msg.appendInt(-1); // group status
            msg.appendStr(""); // swim figure
            msg.appendInt(info.achievementScore);
        } else if (avatar instanceof RoomPet) {
            Pet pet = ((RoomPet) avatar).getInfo();
            msg.appendInt(pet.id);
            msg.appendStr(pet.name);
            // Pets have no motto, so an empty string keeps the user block's field order.
            msg.appendStr("");
            // The pet figure joins type id, breed and color with spaces, so type 3, breed 1 and
            // color FFFFFF give "3 1 FFFFFF".
            msg.appendStr(pet.type.id + " " + pet.breed + " " + pet.color);
            serializePosition(avatar, 2, msg);
            msg.appendInt(pet.type.id);
        }
    }

    private static void serializePosition(RoomAvatar avatar, int type, ServerMessage msg) {
        msg.appendInt(avatar.avatarId);
        msg.appendInt(avatar.tile.x);
        msg.appendInt(avatar.tile.y);
        // Height goes out as a string, and direction as the number from num().
        msg.appendStr(avatar.tile.height);
        msg.appendInt(avatar.bodyDirection.num());
        msg.appendInt(type);
    }
}
