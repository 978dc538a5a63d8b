package ixlevan.game.music;

/**
 * A song that can be played by a jukebox.
 *
 */
public class Song
{
	public int id;
	public String title;
	public String artist;
	/** The trax track data of the song. */
	public String data;
	/** The length of the song, in seconds. */
	public int length;
}
