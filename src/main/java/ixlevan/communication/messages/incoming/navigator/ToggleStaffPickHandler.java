/*
 * Lets a user with the toggle_staffpick right move a guest room into or out of the staff-picks
 * category, then saves the room and reloads the navigator.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomCategory;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class ToggleStaffPickHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // Without the right, or when there is no staff-picks category, the request ends before
        // anything is read.
        if (!session.getUser().rights.contains("toggle_staffpick"))
        {
            return;
        }

        GameManager gameMgr = System.get().getGameMgr();
        RoomCategory staffPicks = gameMgr.getNavigator().getStaffPicksCategory();

        if (staffPicks == null)
        {
            return;
        }

        int roomId = request.readInt();
        request.readFixedBool();
        Room room = gameMgr.getRoomMgr().getRoomInfo(roomId);

        if (room != null && room.isGuestRoom())
        {
            // A room already listed in staff picks goes back to category 0, and any other guest
            // room is moved in.
            if (staffPicks.rooms.contains(room))
            {
                room.categoryId = 0;
            }
            else
            {
                room.categoryId = staffPicks.id;
            }

            // The room is saved before the navigator reloads, so the reload can pick up the new
            // category.
            room.saveSettings();
            gameMgr.getNavigator().reload();
        }
    }
}
