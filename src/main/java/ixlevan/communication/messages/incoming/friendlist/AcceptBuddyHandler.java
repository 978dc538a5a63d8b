/*
 * Accepts a batch of pending buddy requests: a count is read, then that many sender ids, and each
 * valid one is accepted through the messenger service.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles buddy request acceptance.
 */
public class AcceptBuddyHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();
        int amount = request.readInt();
        for( int x = 0; x < amount; x++ )
        {
            int fromUserId = request.readInt();
            // Ids with no pending request in this user's messenger are skipped, so the service is
            // asked to accept only requests that were received; each one is removed locally before
            // the service records it.
            if( !messenger.hasRequest( fromUserId ) )
                continue;
            // todo: handle receive by listeners (like the achievement handler)
            messenger.removeRequest( fromUserId );
            svc.acceptBuddyRequest( session.getUser().id, fromUserId );
        }
    }
}
