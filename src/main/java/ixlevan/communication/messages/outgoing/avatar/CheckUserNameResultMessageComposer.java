/*
 * Builds the reply to a username availability check: the integer result code, then the checked
 * name.
 */
package ixlevan.communication.messages.outgoing.avatar;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class CheckUserNameResultMessageComposer {

    public static final int AVAILABLE = 0;
    public static final int TOO_SHORT = 2;
    public static final int TOO_LONG = 3;
    public static final int UNAVAILABLE = 4;
    public static final int UNAVAILABLE_WITH_ALTERNATIVES = 5;

    /**
     * Uses the same layout as the change-name reply; the result is sent unvalidated, so any int
     * reaches the client.
     */
    public static ServerMessage compose(String username, int result) {
        ServerMessage msg = ServerMessage.create(EServerMessage.CheckUserNameResult);
        msg.appendInt(result);
        msg.appendStr(username);
        return msg;
    }
}
