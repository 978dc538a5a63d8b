/*
 * Builds a post-it data update: the item id, then one string joining the state and data with a
 * single space between them.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.net.protocol.ServerMessage;

public class ItemDataUpdateMessageComposer {
    public static ServerMessage compose(PostItItem item) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ItemDataUpdate);
        msg.appendStr(item.id);
        msg.appendStr(item.state + " " + item.data);
        return msg;
    }
}
