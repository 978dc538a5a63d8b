/*
 * Builds a fixed gift wrapping configuration that takes no input and writes the same values on
 * every call.
 */
package ixlevan.communication.messages.outgoing.catalog;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class GiftWrappingConfigurationMessageComposer {
    public static ServerMessage compose() {
        ServerMessage msg = ServerMessage.create(EServerMessage.GiftWrappingConfiguration);

        msg.appendInt(1);
        msg.appendInt(1);

        // A count-prefixed list: 10, then ten consecutive ids from 3064 through 3073.
        msg.appendInt(10);
        msg.appendInt(3064);
        msg.appendInt(3065);
        msg.appendInt(3066);
        msg.appendInt(3067);
        msg.appendInt(3068);
        msg.appendInt(3069);
        msg.appendInt(3070);
        msg.appendInt(3071);
        msg.appendInt(3072);
        msg.appendInt(3073);

        // A count-prefixed list: 7, then the values 0 through 6.
        msg.appendInt(7);
        msg.appendInt(0);
        msg.appendInt(1);
        msg.appendInt(2);
        msg.appendInt(3);
        msg.appendInt(4);
        msg.appendInt(5);
        msg.appendInt(6);
        // A count-prefixed list: 11, then the values 0 through 10.
        msg.appendInt(11);

        msg.appendInt(0);
        msg.appendInt(1);
        msg.appendInt(2);
        msg.appendInt(3);
        msg.appendInt(4);
        msg.appendInt(5);
        msg.appendInt(6);
        msg.appendInt(7);
        msg.appendInt(8);
        msg.appendInt(9);
        msg.appendInt(10);

        msg.appendInt(1);

        return msg;
    }
}
