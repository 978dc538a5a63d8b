/*
 * Builds the authentication-OK packet, which has no payload, through SimpleEventComposer.
 */
package ixlevan.communication.messages.outgoing.handshake;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class AuthenticationOKMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.AuthenticationOK);
    }
}
