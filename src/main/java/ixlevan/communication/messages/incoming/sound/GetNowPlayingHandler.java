/*
 * Replies with the jukebox's now-playing data for the session's room. A session outside a room, or
 * in a room without a jukebox, gets no reply.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.NowPlayingMessageComposer;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetNowPlayingHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		// Unlike the other jukebox handlers, no owner check applies here.
		if(session.inRoom()) {
			JukeboxItem jukebox = session.getRoom().getJukebox();
			
			if(jukebox != null) {
				session.send(NowPlayingMessageComposer.compose(jukebox));
			}
		}
	}
}
