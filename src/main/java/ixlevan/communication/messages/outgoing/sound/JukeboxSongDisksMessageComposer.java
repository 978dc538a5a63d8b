/*
 * Serializes a jukebox's disks into a JukeboxSongDisks message: the jukebox capacity, then a disk
 * count, then an item id and song id pair for each disk.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.music.SongDisk;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.net.protocol.ServerMessage;

public class JukeboxSongDisksMessageComposer {
    public static ServerMessage compose(JukeboxItem jukebox) {
        ServerMessage msg = ServerMessage.create(EServerMessage.JukeboxSongDisks);
        msg.appendInt(jukebox.getCapacity());
        // The count goes before the pairs so the reader knows how many to read; getDisks is called
        // twice, so the count matches the loop only if both calls see the same disks.
        msg.appendInt(jukebox.getDisks().size());
        for (SongDisk disk : jukebox.getDisks()) {
            msg.appendInt(disk.item.id);
            msg.appendInt(disk.song.id);
        }
        return msg;
    }
}
