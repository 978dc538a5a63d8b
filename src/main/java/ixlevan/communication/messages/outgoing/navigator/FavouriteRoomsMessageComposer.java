/*
 * Builds the favourites list: the MAX_FAVS_PER_USER cap from FavoriteRoomList goes first, then the
 * id count and each id in list order; the list is not trimmed to that cap here.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.navigator.FavoriteRoomList;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class FavouriteRoomsMessageComposer
{
    public static ServerMessage compose(List<Integer> roomIds)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Favourites);
        msg.appendInt(FavoriteRoomList.MAX_FAVS_PER_USER);
        msg.appendInt(roomIds.size());
        for (int roomId : roomIds)
        {
            msg.appendInt(roomId);
        }
        return msg;
    }
}
