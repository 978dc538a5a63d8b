package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.net.protocol.ServerMessage;

public class PlaceObjectErrorMessageComposer {
    public static ServerMessage compose(int errorCode) {
        ServerMessage msg = ServerMessage.create(516);
        msg.appendInt(errorCode);
        return msg;
    }
}
