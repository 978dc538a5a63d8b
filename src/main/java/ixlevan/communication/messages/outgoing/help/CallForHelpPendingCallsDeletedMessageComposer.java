/*
 * Builds the packet reporting that pending help calls were deleted; it has no payload.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class CallForHelpPendingCallsDeletedMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.CallForHelpPendingCallsDeleted);
    }
}
