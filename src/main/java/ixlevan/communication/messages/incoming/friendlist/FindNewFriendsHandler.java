/*
 * Picks a room for a find-new-friends request: from the navigator's busiest guest rooms it keeps
 * up to ten that are open and occupied, chooses one at random and sends it. It implements
 * DeferredRequestHandler rather than RequestHandler.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.FindFriendsProcessResultMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;
import ixlevan.net.protocol.ClientMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles "find new friends" requests.
 */
public class FindNewFriendsHandler implements DeferredRequestHandler
{
    /**
     * Upper limit on candidate rooms; with 25 qualifying rooms, only the first 10 in the
     * navigator's order are kept.
     */
    private static final int TOP_SELECTION = 10;

    @Override
    public void handle( Session session, ClientMessage request )
    {
        RoomNavigator navi = ixlevan.System.get().getGameMgr().getNavigator();
        List<Room> rooms = navi.getBusiestGuestRooms();

        // keep the busiest open guest rooms that have users in them
        List<Room> valid = new ArrayList<>();
        for( Room room : rooms )
        {
            // Empty rooms and rooms whose state is not open are skipped and do not count toward
            // the limit.
            if( room.usersNow <= 0 || room.state != Room.STATE_OPEN )
                continue;
            valid.add( room );
            // Stopping at exactly TOP_SELECTION keeps the random pick among the first ten
            // qualifying rooms found.
            if( valid.size() == TOP_SELECTION )
                break;
        }

        // pick one at random and send it
        Room room = GameUtil.getRandomElement( valid );
        session.send( FindFriendsProcessResultMessageComposer.compose( room ) );
    }
}
