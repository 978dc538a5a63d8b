/*
 * Builds the removal notice for one wall item, sending only its id through appendStr.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.net.protocol.ServerMessage;

public class ItemRemoveMessageComposer {
    public static ServerMessage compose(RoomWallItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ItemRemove);
        msg.appendStr(item.id);
        return msg;
    }
}
