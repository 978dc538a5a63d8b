package ixlevan.communication;

import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Represents an object that can handle an incoming message with a custom set of
 * rules and such. This is registered with a separate registry and layer in order
 * to separate the network stuff from the housekeeping stuff.
 */
public interface RequestHandler
{
    /**
     * Handles the given request for the given session.
     *
     * @param   session the session to handle for
     * @param   request the request to handle
     */
    public void handle(Session session, ClientMessage request);
}
