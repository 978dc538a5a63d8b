/*
 * Builds the JukeboxPlayListFull server message, which carries no payload, by handing only its
 * message identifier to SimpleEventComposer.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.SimpleEventComposer;
import ixlevan.net.protocol.ServerMessage;

public class JukeboxPlaylistFullMessageComposer {
    public static ServerMessage compose() {
        return SimpleEventComposer.compose(EServerMessage.JukeboxPlayListFull);
    }
}
