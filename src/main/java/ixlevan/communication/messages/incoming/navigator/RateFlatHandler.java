/*
 * Applies one up or down vote from the sender to the room they are in, saves it and broadcasts the
 * new rating to the room.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.RoomRatingMessageComposer;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class RateFlatHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomInstance room = session.getRoom();
        List<Integer> rated = session.getRatedRooms();

        // The vote is refused outside a room, for a room already rated in this session, and from
        // the room's owner. In those cases the rating value is never read.
        if (room == null || rated.contains(room.getInfo().id) || session.getUser().id == room.getInfo().ownerId)
        {
            return;
        }

        int rating = request.readInt();

        // A value of -1 lowers the rating by one and any other value raises it, so a rating of 10
        // becomes 9 or 11.
        if (rating == -1)
        {
            room.getInfo().rating--;
        }
        else
        {
            room.getInfo().rating++;
        }

        room.getInfo().saveRating();
        // Recording the id blocks a second vote from this session.
        rated.add(room.getInfo().id);
        room.broadcast(RoomRatingMessageComposer.compose(room.getInfo().rating));
    }
}
