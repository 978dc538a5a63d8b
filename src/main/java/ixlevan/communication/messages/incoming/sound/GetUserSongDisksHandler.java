/*
 * Collects the song disks found in the session's item inventory and sends them as the user's disk
 * list. The same collection is sent after a disk is taken out of a jukebox.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.UserSongDisksInventoryMessageComposer;
import ixlevan.game.music.SongDisk;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class GetUserSongDisksHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		List<SongDisk> disks = SongDisk.findDisks(session.getItemInventory());
		session.send(UserSongDisksInventoryMessageComposer.compose(disks));
	}
}
