/*
 * Produces the access-denied notice with no payload by delegating to SimpleEventComposer with the
 * FlatAccessDenied header.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class FlatAccessDeniedMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.FlatAccessDenied);
    }
}
