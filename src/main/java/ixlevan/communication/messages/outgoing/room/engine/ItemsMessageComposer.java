/*
 * Builds the full wall item list: a count, then one block per item from serializeItem, which the
 * single add and update composers also use.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class ItemsMessageComposer {
    public static ServerMessage compose(Collection<RoomWallItem> items) {
        ServerMessage msg = ServerMessage.create(EServerMessage.Items);
        msg.appendInt(items.size());
        for (RoomWallItem item : items) {
            serializeItem(item, msg);
        }
        return msg;
    }

    /**
     * Writes the id, the definition's display id, then position and state as given, then a fixed
     * false.
     */
    public static void serializeItem(RoomWallItem item, ServerMessage msg) {
        msg.appendStr(item.id);
        msg.appendInt(item.definition.displayId);
        msg.appendStr(item.position);
        msg.appendStr(item.state);
        msg.appendBool(false); // known as usable
    }
}
