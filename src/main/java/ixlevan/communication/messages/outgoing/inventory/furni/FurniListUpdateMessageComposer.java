/*
 * Builds the furniture list update packet by passing only its header to SimpleEventComposer; no
 * item data is supplied here.
 */
package ixlevan.communication.messages.outgoing.inventory.furni;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class FurniListUpdateMessageComposer
{
    public static ServerMessage compose()
    {
        return SimpleEventComposer.compose(EServerMessage.FurniListUpdate);
    }
}
