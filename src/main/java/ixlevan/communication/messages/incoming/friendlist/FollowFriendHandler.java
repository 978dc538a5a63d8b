/*
 * Follows a buddy into the room they are in: the buddy is looked up in the session's messenger, an
 * error code is chosen for each reason the follow cannot happen, and on success the client is
 * forwarded to the buddy's room.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.FollowFriendFailedMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.RoomForwardMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles requests to follow a friend.
 */
public class FollowFriendHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        int buddyId = request.readInt();
        MessengerBuddy buddy = session.getMessenger().getBuddy( buddyId );
        // The room is fetched only when the buddy exists and is in a room, and the checks on room
        // below run only after those cases are ruled out.
        RoomInstance room = null;
        if( buddy != null && buddy.inRoom() )
            room = buddy.getSession().getRoom(); // todo: access

        // -1 means no error; cases are tested in order, giving 0 for no such buddy, 1 for offline
        // and 2 for not in a room. A room that is not open sends a text notice and ends the
        // handler, and following into the room the user already occupies ends it with no reply.
        int error = -1;
        if( buddy == null )
            error = 0;
        else if( !buddy.isOnline() )
            error = 1;
        else if( !buddy.inRoom() )
            error = 2;
        else if( room.getInfo().state != Room.STATE_OPEN )
        {
            session.sendNotif( Locale._I( "You can only follow users to open rooms." ) );
            error = 3;
            return;
        }
        else if( room == session.getRoom() )
            return;
        if( error != -1 )
            session.send( FollowFriendFailedMessageComposer.compose( error ) );
        else
        {
            // After the forward message, guest rooms are also entered at once by calling
            // tryGetRoomAccess with an empty string.
            session.send( RoomForwardMessageComposer.compose( room.getInfo() ) );
            // let the user enter the guest room right away
            if( room.getInfo().isGuestRoom() )
                session.tryGetRoomAccess( room.getInfo().id, "" );
        }
    }
}
