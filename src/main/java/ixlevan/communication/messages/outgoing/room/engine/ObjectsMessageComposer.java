/*
 * Builds the full floor item list: a count, then one block per item from serializeItem, which the
 * single add and update composers share.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class ObjectsMessageComposer {
    public static ServerMessage compose(Collection<RoomFloorItem> items) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Objects);
        msg.appendInt(items.size());
        for (RoomFloorItem item : items) {
            serializeItem(item, msg);
        }
        return msg;
    }

    /**
     * Block order is id, display id, x, y, rotation, z, a fixed 0, state, then two fixed trailing
     * values; z goes through appendStr here, whereas PublicRoomObjectsMessageComposer sends it as
     * an int.
     */
    public static void serializeItem(RoomFloorItem item, ServerMessage msg) {
        msg.appendInt(item.id);
        msg.appendInt(item.definition.displayId);
        msg.appendInt(item.x);
        msg.appendInt(item.y);
        msg.appendInt(item.rotation);
        msg.appendStr(item.z);
        msg.appendInt(0);
        msg.appendStr(item.state);
        msg.appendInt(-1); // expiry time
        msg.appendBool(false); // known as usable
    }
}
