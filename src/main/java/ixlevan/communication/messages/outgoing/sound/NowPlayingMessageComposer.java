/*
 * Reports a jukebox's playback state as a NowPlaying message that always holds five integers, so
 * the layout is fixed whether or not a song is playing.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.music.Song;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.net.protocol.ServerMessage;

public class NowPlayingMessageComposer {
    public static ServerMessage compose(JukeboxItem jukebox) {
        Song song = jukebox.getCurrentSong();
        ServerMessage msg = ServerMessage.create(EServerMessage.NowPlaying);
        // With no current song, four -1 values and a zero fill the five slots; otherwise the order
        // is song id, position, song id again, zero, then the sync time.
        if (song == null) {
            msg.appendInt(-1);
            msg.appendInt(-1);
            msg.appendInt(-1);
            msg.appendInt(-1);
            msg.appendInt(0);
        } else {
            msg.appendInt(song.id);
            msg.appendInt(jukebox.getCurrentPosition());
            msg.appendInt(song.id);
            msg.appendInt(0);
            msg.appendInt((int) jukebox.getSyncTime());
        }
        return msg;
    }
}
