/*
 * Sends the full buddy list held by the session's messenger as one init message; no request data
 * is read and nothing is filtered, so the composer gets every buddy the messenger returns.
 */
package ixlevan.communication.messages.incoming.friendlist;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.friendlist.MessengerInitMessageComposer;
import ixlevan.game.messenger.MessengerBuddy;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Collection;

/**
 * Handles requests for complete Messenger friend lists.
 */
public class MessengerInitHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        Collection<MessengerBuddy> buddies = session.getMessenger().getBuddies();
        session.send( MessengerInitMessageComposer.compose( buddies ) );
    }
}
