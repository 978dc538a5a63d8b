/*
 * Moves a song disk from the owner's inventory into the current room's jukebox. It replies with
 * either a playlist-full notice or the updated disk list.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.JukeboxPlaylistFullMessageComposer;
import ixlevan.communication.messages.outgoing.sound.JukeboxSongDisksMessageComposer;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.music.SongDisk;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class AddJukeboxDiskHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		JukeboxItem jukebox = session.getRoom().getJukebox();
		
		// A jukebox and owner status are required, and the item id is read only after this check.
		if(jukebox == null || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		
		int itemId = request.readInt();
		InventoryItem item = session.getItemInventory().getItem(itemId);
		
		if(item == null) {
			return;
		}
		
		// Items that yield no SongDisk are ignored without a reply.
		SongDisk disk = SongDisk.fromItem(item);
		if(disk != null) {
			// The item leaves the inventory only after loadDisk accepts it, so a full playlist
			// leaves the inventory unchanged.
			if(!jukebox.loadDisk(disk)) { 
				session.send(JukeboxPlaylistFullMessageComposer.compose());
			}else {
				session.getItemInventory().removeItem(disk.item.id);
				session.send(JukeboxSongDisksMessageComposer.compose(jukebox));
			}
		}
	}
}
