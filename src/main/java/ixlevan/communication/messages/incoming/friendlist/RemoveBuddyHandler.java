/*
 * Removes a batch of buddies: a count is read, then that many user ids, and each buddy found is
 * dropped from this user's list and its stored relation deleted.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles buddy removal (friend list).
 */
public class RemoveBuddyHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();
        int amount = request.readInt();
        for( int x = 0; x < amount; x++ )
        {
            int userId = request.readInt();
            MessengerBuddy buddy = messenger.getBuddy( userId );
            // Ids that are not on this user's list are skipped.
            if( buddy == null )
                continue;
            // The other side's list is changed only when that buddy is online, through their own
            // messenger; for offline buddies only the stored relation is deleted below.
            messenger.removeBuddy( buddy.userId );
            // check if the user is online and remove it from his list
            if( buddy.isOnline() )
                buddy.messenger.removeBuddy( session.getUser().id );

            svc.deleteRelation( session.getUser().id, buddy.userId );
        }
    }
}
