/*
 * Sends a buddy request to a user looked up by name through the messenger service.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.MessengerErrorMessageComposer;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles buddy requests (friend list).
 */
public class RequestBuddyHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();
        String username = request.readStr();
        MessengerBuddy receiver = svc.getBuddyInfoByUsername( username );
        // No request is made for an unknown name, for oneself or for someone already a buddy, and
        // the client gets no reply in these cases.
        if( receiver == null || receiver.userId == session.getUser().id || messenger.hasBuddy( receiver.userId ) )
            return;
        if( receiver.blockRequests )
        {
            // A receiver who blocks requests produces a messenger error message instead.
            session.send( MessengerErrorMessageComposer.compose( 39, 3 ) );
            return;
        }

        // The sender is passed as the session's own buddy entry, taken from getBuddy with no
        // argument.
        svc.createBuddyRequest( messenger.getBuddy() /* us */, receiver );
    }
}
