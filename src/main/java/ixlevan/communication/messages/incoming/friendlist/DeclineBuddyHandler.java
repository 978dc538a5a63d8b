/*
 * Declines buddy requests either one by one or all at once, depending on a leading mode value: 0
 * lists specific sender ids, 1 clears every pending request, and any other value does nothing.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Map;

/**
 * Handles buddy request decline.
 */
public class DeclineBuddyHandler implements RequestHandler
{
    // declineAll is 0 = no, 1 = yes
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();
        int mode = request.readInt();
        // Mode 0 reads a count and then that many sender ids; ids without a pending request are
        // ignored, the rest are removed locally and their stored relation deleted.
        if( mode == 0 )
        {
            int amount = request.readInt();
            for( int x = 0; x < amount; x++ )
            {
                int fromUserId = request.readInt();
                if( !messenger.hasRequest( fromUserId ) )
                    continue;
                messenger.removeRequest( fromUserId );
                svc.deleteRelation( session.getUser().id, fromUserId );
            }
        }
        else if( mode == 1 )
        {
            // Relations are deleted while iterating, and the request set is cleared only after the
            // loop so it is not changed mid-iteration.
            for( Map.Entry<Integer, String> req : messenger.getRequests() )
                svc.deleteRelation( session.getUser().id, req.getKey() );
            messenger.getRequests().clear();
        }
    }
}
