package ixlevan.communication.messages.outgoing.sound;

import ixlevan.net.protocol.ServerMessage;

public class SoundSettingsMessageComposer {
    public static ServerMessage compose(int volume) {
        ServerMessage msg = ServerMessage.create(308);
        msg.appendInt(volume);
        return msg;
    }
}
