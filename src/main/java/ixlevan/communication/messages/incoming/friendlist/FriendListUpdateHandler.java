/*
 * Answers a friend list update request by having the session's messenger send whatever updates it
 * has pending; the request body is not read.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Handles friend list update requests (pending actions).
 */
public class FriendListUpdateHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        session.getMessenger().sendPendingUpdates();
    }
}
