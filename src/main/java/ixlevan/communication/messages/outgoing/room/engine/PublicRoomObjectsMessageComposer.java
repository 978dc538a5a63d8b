/*
 * Builds the object list for a public room: a count, then per item a fixed 0, a name joining
 * sprite and id (sprite "chair" with id 12 gives "chair12"), the sprite, position and rotation.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class PublicRoomObjectsMessageComposer {
    public static ServerMessage compose(Collection<RoomFloorItem> items) {
        ServerMessage msg = ServerMessage.create(EServerMessage.PublicRoomObjects);
        msg.appendInt(items.size());
        for (RoomFloorItem item : items) {
            msg.appendInt(0); // not big
            msg.appendStr(item.definition.sprite + item.id);
            msg.appendStr(item.definition.sprite);
            msg.appendInt(item.x);
            msg.appendInt(item.y);
            // Height is cast to int, so a fractional z such as 1.5 is sent as 1.
            msg.appendInt((int) item.z);
            msg.appendInt(item.rotation);
        }
        return msg;
    }
}
