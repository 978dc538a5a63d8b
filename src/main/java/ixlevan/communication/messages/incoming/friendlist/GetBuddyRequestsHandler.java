/*
 * Sends the session's pending buddy requests to the client, as the set of integer-to-string
 * entries the messenger holds; the request body is not read.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.BuddyRequestsMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Map;
import java.util.Set;

/**
 * Handles requests for pending buddy requests.
 */
public class GetBuddyRequestsHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        Set<Map.Entry<Integer, String>> requests = session.getMessenger().getRequests();
        session.send( BuddyRequestsMessageComposer.compose( requests ) );
    }
}
