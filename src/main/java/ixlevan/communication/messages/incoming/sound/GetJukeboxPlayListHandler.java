/*
 * Sends the current room's jukebox disk list, but only when the room has a jukebox and the
 * requester holds owner status; otherwise nothing is sent.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.JukeboxSongDisksMessageComposer;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetJukeboxPlayListHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		JukeboxItem jukebox = session.getRoom().getJukebox();
		
		if(jukebox == null || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		
		session.send(JukeboxSongDisksMessageComposer.compose(jukebox));
	}
}
