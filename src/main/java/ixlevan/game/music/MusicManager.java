package ixlevan.game.music;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the songs that jukeboxes can play.
 *
 */
public class MusicManager extends GameComponent
{
	private Map<Integer, Song> songs;
	
	public MusicManager(GameManager gameMgr)
	{
		super(gameMgr);
		
		this.songs = Collections.emptyMap();
	}
	
	/**
	 * Reloads the songs from database.
	 */
	@Override
	public void reload()
	{
		Map<Integer, Song> tmpSongs = new HashMap<Integer, Song>();
		
		DatabaseResult result = getDb().query("SELECT * FROM songs");
		while (result.row())
		{
			Song song = new Song();
			song.id = result.getInt("id");
			song.title = result.getString("title");
			song.artist = result.getString("artist");
			song.data = result.getString("data");
			song.length = result.getInt("length");
			tmpSongs.put(song.id, song);
		}
		result.release();
		
		this.songs = Collections.unmodifiableMap(tmpSongs);
		
		getLogger().info(this, String.format("Loaded %d songs.", this.songs.size()));
	}
	
	/**
	 * Gets the number of loaded songs.
	 * @return The number of songs.
	 */
	public int songs()
	{
		return this.songs.size();
	}
	
	/**
	 * Gets a song by id.
	 * @param id The id of the song.
	 * @return The song, or null if it does not exist.
	 */
	public Song getSong(int id)
	{
		return this.songs.get(id);
	}
}
