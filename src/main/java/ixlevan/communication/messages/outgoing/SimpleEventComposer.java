package ixlevan.communication.messages.outgoing;

import ixlevan.net.protocol.ServerMessage;

public class SimpleEventComposer {
    // Messages without a body are built once per type and reused.
    private static ServerMessage[] cache = new ServerMessage[1024];

    /**
     * Returns a shared instance, so callers must never append to it.
     */
    public static ServerMessage compose(int msgType) {
        ServerMessage msg = cache[msgType];
        if (msg == null) {
            msg = ServerMessage.create(msgType);
            cache[msgType] = msg;
        }

        return msg;
    }
}
