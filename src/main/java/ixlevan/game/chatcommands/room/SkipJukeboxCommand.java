/*
 * For callers with room-owner rights, moves the room's jukebox to its next song and whispers the
 * new song's title and artist.
 */
package ixlevan.game.chatcommands.room;

import ixlevan.core.Locale;
import ixlevan.game.chatcommands.ChatCommandHandler;
import ixlevan.game.music.Song;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameError;

public class SkipJukeboxCommand extends ChatCommandHandler {
	@Override
	public void handle(Session session, String... args)
	throws GameError {
		if (!session.getRoomUser().hasRoomOwner) {
			return;
		}

		JukeboxItem jukebox = session.getRoom().getJukebox();

		// A room without a jukebox, or a jukebox with no current song after skipping, produces no
		// message.
		if (jukebox != null) {
			jukebox.nextSong();

			Song song = jukebox.getCurrentSong();

			if (song != null) {
				session.sendWhisperNotif(Locale._I("Skipping to %s by %s.",
					song.title, song.artist));
			}
		}
	}
}
