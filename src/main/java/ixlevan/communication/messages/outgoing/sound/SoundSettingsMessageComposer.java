/*
 * Wraps one volume integer in a SoundSettings message; the value is written as given, with no
 * range check.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class SoundSettingsMessageComposer {
    public static ServerMessage compose(int volume) {
        ServerMessage msg = ServerMessage.create(EServerMessage.SoundSettings);
        msg.appendInt(volume);
        return msg;
    }
}
