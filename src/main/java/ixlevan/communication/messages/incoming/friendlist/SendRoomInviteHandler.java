/*
 * Sends one room invite message from the session's user to a list of buddies named in the request.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.RoomInviteMessageComposer;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles room invitations via Instant Messenger.
 */
public class SendRoomInviteHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        int count = request.readInt();
        List<MessengerBuddy> receivers = new ArrayList<>();
        // All ids must be read before the message text, since the count and ids come first in the
        // request; ids that are not buddies are dropped.
        for( int x = 0; x < count; x++ )
        {
            int userId = request.readInt();
            MessengerBuddy buddy = messenger.getBuddy( userId );
            if( buddy == null )
                continue;
            receivers.add( buddy );
        }
        String message = SecurityUtil.filterStr( request.readStr() );
        // The invite is composed once and the same message object is sent to each receiver.
        ServerMessage msg = RoomInviteMessageComposer.compose( messenger.getBuddy(), message );
        for( MessengerBuddy buddy : receivers )
        {
            // Offline buddies are skipped silently; the sender gets no report of who was reached.
            if( buddy.isOnline() )
                buddy.messenger.getSession().send( msg );
        }
    }
}
