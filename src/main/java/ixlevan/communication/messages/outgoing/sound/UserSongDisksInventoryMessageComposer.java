/*
 * Sends a user's song disk inventory as a UserSongDisksInventory message: the list size, then an
 * item id and song id per disk, the same pairs the jukebox disk message writes but without its
 * capacity field.
 */
package ixlevan.communication.messages.outgoing.sound;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.music.SongDisk;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class UserSongDisksInventoryMessageComposer {
    public static ServerMessage compose(List<SongDisk> disks) {
        ServerMessage msg = ServerMessage.create(EServerMessage.UserSongDisksInventory);
        msg.appendInt(disks.size());
        for (SongDisk disk : disks) {
            msg.appendInt(disk.item.id);
            msg.appendInt(disk.song.id);
        }
        return msg;
    }
}
