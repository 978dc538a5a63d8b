/*
 * Builds slide packets that move either one floor item or one avatar from a source tile to its
 * current position, naming the roller that moved it. The item form can fill a new message or reuse
 * a given one, while the avatar form only reuses one. Each reuse form calls reset with this
 * message type before writing.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.floor.RollerItem;
import ixlevan.net.protocol.ServerMessage;

public class SlideObjectBundleMessageComposer {
    public static ServerMessage compose(RoomFloorItem item, RoomTile from, float fromZ, RollerItem roller) {
        return compose(item, from, fromZ, roller, ServerMessage.create(EServerMessage.SlideObjectBundle));
    }

    public static ServerMessage compose(RoomFloorItem item, RoomTile from, float fromZ, RollerItem roller, ServerMessage msg) {
        msg.reset(EServerMessage.SlideObjectBundle);
        msg.appendInt(from.x);
        msg.appendInt(from.y);
        msg.appendInt(item.x);
        msg.appendInt(item.y);
        msg.appendInt(1); // object count
        msg.appendInt(item.id);
        // Heights are written as strings: first the item's old height fromZ, then its current z.
        msg.appendStr(fromZ);
        msg.appendStr(item.z);
        // With no roller, id 0 is written.
        msg.appendInt(roller != null ? roller.id : 0);
        msg.appendInt(0); // no avatar
        return msg;
    }

    public static ServerMessage compose(RoomAvatar avatar, RoomTile from, RollerItem roller, ServerMessage msg) {
        msg.reset(EServerMessage.SlideObjectBundle);
        msg.appendInt(from.x);
        msg.appendInt(from.y);
        msg.appendInt(avatar.tile.x);
        msg.appendInt(avatar.tile.y);
        msg.appendInt(0); // object count
        // Unlike the item form, this form needs a non-null roller, because its id is read
        // directly.
        msg.appendInt(roller.id);
        msg.appendInt(2); // slide
        msg.appendInt(avatar.avatarId);
        msg.appendStr(from.height);
        msg.appendStr(avatar.tile.height);
        return msg;
    }
}
