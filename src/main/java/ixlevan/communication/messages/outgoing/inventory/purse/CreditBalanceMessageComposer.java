/*
 * Builds the credit balance packet, sending the user's credits as a string rather than an int.
 */
package ixlevan.communication.messages.outgoing.inventory.purse;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ServerMessage;

public class CreditBalanceMessageComposer
{
    public static ServerMessage compose(User user)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.CreditBalance);
        // Appends .0 so the balance reads as a decimal, e.g. an integer balance of 150 is sent as
        // 150.0.
        message.appendStr(user.credits + ".0");
        return message;
    }
}
