/*
 * Searches users with the given criteria and sends the results split into two lists: those already
 * on the session's buddy list and everyone else.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.UserSearchResultMessageComposer;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles search requests in the Messenger user list.
 */
public class UserSearchHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        InstantMessenger messenger = session.getMessenger();
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();
        String criteria = request.readStr().trim();
        // The criteria is trimmed first, so input made only of whitespace ends the request with no
        // reply.
        if( criteria.length() == 0 )
            return;
        List<MessengerBuddy> buddies = new ArrayList<>();
        List<MessengerBuddy> nonBuddies = new ArrayList<>();
        // Each result goes into exactly one list, decided by whether this user's messenger already
        // has that user as a buddy; order within each list follows the service's result order.
        for( MessengerBuddy user : svc.getUserSearchResults( criteria ) )
        {
            if( messenger.hasBuddy( user.userId ) )
                buddies.add( user );
            else
                nonBuddies.add( user );
        }
        session.send( UserSearchResultMessageComposer.compose( buddies, nonBuddies ) );
    }
}
