package ixlevan.communication.messages.outgoing.inventory.purse;

import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class CreditBalanceMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage message = ServerMessage.create(6);
        message.appendStr(user.credits + ".0");
        return message;
    }
}
