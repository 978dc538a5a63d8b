/*
 * Collects the rooms the sender's messenger buddies are currently in and sends them as a search
 * result.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.GuestRoomSearchResultMessageComposer;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.ArrayList;
import java.util.List;

public class RoomsWhereMyFriendsAreSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        InstantMessenger messenger = session.getMessenger();
        List<Room> rooms = new ArrayList<Room>();

        for (MessengerBuddy buddy : messenger.getBuddies())
        {
            // Buddies who are not in a room are skipped, so the room lookup below runs only for
            // buddies who are in one.
            if (!buddy.inRoom())
            {
                continue;
            }

            Room room = buddy.messenger.getSession().getRoom().getInfo();

            // The contains check keeps one entry per room: three buddies in the same room produce
            // one entry.
            if (!rooms.contains(room))
            {
                rooms.add(room);
            }
        }

        session.send(GuestRoomSearchResultMessageComposer.compose(4, 0, "", rooms));
    }
}
