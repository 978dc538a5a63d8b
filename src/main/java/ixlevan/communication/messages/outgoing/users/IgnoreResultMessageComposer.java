/*
 * Sends the outcome of an ignore or unignore request as an IgnoreResult message carrying one
 * integer.
 */
package ixlevan.communication.messages.outgoing.users;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class IgnoreResultMessageComposer {
    public static final int IGNORED = 1;
    public static final int FAILED = 2;
    public static final int UNIGNORED = 3;

    /**
     * Any int is written as given; nothing here limits result to the three constants above.
     */
    public static ServerMessage compose(int result) {
        ServerMessage msg = ServerMessage.create(EServerMessage.IgnoreResult);
        msg.appendInt(result);
        return msg;
    }
}
