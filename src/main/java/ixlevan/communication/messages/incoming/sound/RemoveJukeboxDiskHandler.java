/*
 * Takes the disk at a playlist position out of the room's jukebox and returns its item to the
 * owner's inventory. It then sends both the updated jukebox list and the rebuilt inventory disk
 * list.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.JukeboxSongDisksMessageComposer;
import ixlevan.communication.messages.outgoing.sound.UserSongDisksInventoryMessageComposer;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.music.SongDisk;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RemoveJukeboxDiskHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		JukeboxItem jukebox = session.getRoom().getJukebox();
		
		if(jukebox == null || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		
		int position = request.readInt();
		
		SongDisk disk = jukebox.unloadDisk(position);
		
		// When unloadDisk returns null, nothing is added and no reply is sent.
		if(disk != null) {
			ItemInventory inventory = session.getItemInventory();
			inventory.addItem(disk.item);
			
			session.send(JukeboxSongDisksMessageComposer.compose(jukebox));
			// The list is rebuilt after addItem, so the returned disk appears in it.
			session.send(UserSongDisksInventoryMessageComposer.compose(SongDisk.findDisks(inventory)));
		}
	}
}
