/*
 * Builds the carry message for one avatar; the item id is 0 unless isCarryingItem() holds.
 */
package ixlevan.communication.messages.outgoing.room.action;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.net.protocol.ServerMessage;

public class CarryObjectMessageComposer
{
    public static ServerMessage compose(RoomHuman human)
    {
        int itemId = human.isCarryingItem() ? human.carryItemId : 0;

        ServerMessage msg = ServerMessage.create(EServerMessage.CarryObject);
        msg.appendInt(human.avatarId);
        msg.appendInt(itemId);
        // The empty string is written only for ids above 0, so the message is one field shorter
        // when nothing is carried.
        if (itemId > 0)
        {
            msg.appendStr("");
        }
        return msg;
    }
}
