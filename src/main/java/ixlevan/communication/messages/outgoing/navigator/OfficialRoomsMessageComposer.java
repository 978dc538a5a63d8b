/*
 * Builds the front-page list of navigator entries: a count, then per item its common fields and
 * current user count (0 when no room is attached), then a type-specific block, and a closing 0
 * after the whole list.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.NavigatorFrontpageItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class OfficialRoomsMessageComposer
{
    public static ServerMessage compose(List<NavigatorFrontpageItem> items)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.OfficialRooms);
        msg.appendInt(items.size());
        for (NavigatorFrontpageItem item : items)
        {
            Room room = item.room;

            msg.appendInt(item.id);
            msg.appendStr(item.name);
            msg.appendStr(item.description);
            msg.appendBool(item.showDetails);
            msg.appendStr(item.imageLabel);
            msg.appendStr(item.imageExternal);
            msg.appendInt(item.parentId);
            msg.appendInt(room != null ? room.usersNow : 0);

            // The type tag picks the block: a category gives 4 and the auto-expand flag; otherwise
            // a public room gives 3 with its model, id, files and capacity, the id sent twice; any
            // other room gives 2 and the full guest-room block.
            if (item.category != null)
            {
                msg.appendInt(4);
                msg.appendBool(item.autoExpand);
            }
            else if (room.isPublicRoom())
            {
                msg.appendInt(3);
                msg.appendStr(room.modelName);
                msg.appendInt(room.id);
                msg.appendInt(0);
                msg.appendStr(room.files);
                msg.appendInt(room.usersMax);
                msg.appendInt(room.id);
            }
            else
            {
                msg.appendInt(2);
                GuestRoomSearchResultMessageComposer.serializeRoom(room, msg);
            }
        }
        msg.appendInt(0);
        return msg;
    }
}
