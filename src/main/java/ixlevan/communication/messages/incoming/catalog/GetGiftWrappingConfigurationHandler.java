/*
 * Replies to a gift wrapping configuration request with a composed message; the request body is
 * not read, and compose takes no arguments, so the reply is the same for every session.
 */
package ixlevan.communication.messages.incoming.catalog;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.catalog.GiftWrappingConfigurationMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Returns data regarding gift wrapping configuration.
 */
public class GetGiftWrappingConfigurationHandler implements RequestHandler
{
    @Override
    public void handle( Session session, ClientMessage request )
    {
        session.send( GiftWrappingConfigurationMessageComposer.compose() );
    }
}
