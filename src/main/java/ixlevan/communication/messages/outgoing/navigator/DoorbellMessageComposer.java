/*
 * Builds the doorbell notice carrying one username; a null user sends an empty string, so the
 * message always has its one field.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class DoorbellMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.Doorbell);
        msg.appendStr(user != null ? user.username : "");
        return msg;
    }
}
