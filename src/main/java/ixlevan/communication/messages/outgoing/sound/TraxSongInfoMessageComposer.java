/*
 * Serializes a song list into a TraxSongInfo message: a count followed by the id, title, data,
 * length and artist of each song.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.music.Song;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class TraxSongInfoMessageComposer {
    public static ServerMessage compose(List<Song> songs) {
        ServerMessage msg = ServerMessage.create(EServerMessage.TraxSongInfo);
        msg.appendInt(songs.size());
        for (Song song : songs) {
            msg.appendInt(song.id);
            msg.appendStr(song.title);
            msg.appendStr(song.data);
            // The stored length is multiplied by 1000 before it is sent, so a length of 90 goes
            // out as 90000.
            msg.appendInt(song.length * 1000);
            msg.appendStr(song.artist);
        }

        return msg;
    }
}
