/*
 * Builds the list of room categories offered to users: the count, then each category's id and name
 * with a flag that is always true, in collection iteration order.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.navigator.RoomCategory;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class UserFlatCatsMessageComposer
{
    public static ServerMessage compose(Collection<RoomCategory> categories)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserFlatCats);
        msg.appendInt(categories.size());
        for (RoomCategory category : categories)
        {
            msg.appendInt(category.id);
            msg.appendStr(category.name);
            msg.appendBool(true);
        }
        return msg;
    }
}
