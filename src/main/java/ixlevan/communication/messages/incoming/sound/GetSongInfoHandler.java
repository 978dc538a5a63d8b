/*
 * Looks up client-supplied song ids in the music manager and sends info for those that exist.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.sound.TraxSongInfoMessageComposer;
import ixlevan.game.music.Song;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.ArrayList;
import java.util.List;

public class GetSongInfoHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		int amount = request.readInt();
		
		List<Song> songs = new ArrayList<>();
		
		// The request holds a count and then that many ids. For example, a count of 3 with ids 5,
		// 9 and 12, where 9 is unknown, sends two songs. A count of zero or less sends an empty
		// list.
		for(int i=0; i < amount; ++i) {
			int songId = request.readInt();
			
			Song song = ixlevan.System.get().getGameMgr().getMusicMgr().getSong(songId);
			
			if(song != null) {
				songs.add(song);
			}
		}
		
		session.send(TraxSongInfoMessageComposer.compose(songs));
	}
}
