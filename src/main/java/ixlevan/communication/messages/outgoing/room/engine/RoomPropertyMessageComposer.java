/*
 * Builds a room property packet that holds one key and its value as two strings, key first;
 * neither is checked here.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class RoomPropertyMessageComposer {
    public static ServerMessage compose(String key, String value) {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomProperty);
        msg.appendStr(key);
        msg.appendStr(value);
        return msg;
    }
}
