/*
 * Builds the reply to a username change: the integer result code, then the username it concerns.
 */
package ixlevan.communication.messages.outgoing.avatar;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class ChangeUserNameResultMessageComposer {

    public static final int OK = 0;
    public static final int TOO_SHORT = 2;
    public static final int TOO_LONG = 3;
    public static final int UNAVAILABLE = 4;

    /**
     * The result is written as given, without checking it against the constants above.
     */
    public static ServerMessage compose(String username, int result) {
        ServerMessage msg = ServerMessage.create(EServerMessage.ChangeUserNameResult);
        msg.appendInt(result);
        msg.appendStr(username);
        return msg;
    }
}
