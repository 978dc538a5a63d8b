/*
 * Builds the placement error notice, whose only field is the error code the caller supplies.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class PlaceObjectErrorMessageComposer {
    public static ServerMessage compose(int errorCode) {
        ServerMessage msg = ServerMessage.create(EServerMessage.PlaceObjectError);
        msg.appendInt(errorCode);
        return msg;
    }
}
