/*
 * Builds the furniture alias message as a single fixed 0 and nothing else.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class FurnitureAliasesMessageComposer {
    public static ServerMessage compose() {
        ServerMessage msg = ServerMessage.create(EServerMessage.FurnitureAliases);
        msg.appendInt(0);
        return msg;
    }
}
