/*
 * Inserts songs, a jukebox and disk items in the database and reloads the item and music managers.
 * It then checks the disk inventory, the playlist and the playing song as a user. The jukebox's
 * data is a comma-terminated list of loaded disk item ids. Loading a disk sets its owner to 0 and
 * appends it to that list; unloading gives the disk back and removes it.
 */
package ixlevan.game.music;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Song disks in the inventory and in a room's jukebox, and what it plays.
 */
public class JukeboxTest
{
	private static final int JUKEBOX = 13401, DISK = 13402, DISK2 = 13403;

	@Test
	public void loadPlayAndUnloadDisks() throws Exception
	{
		int song = TestServer.sql("INSERT INTO songs(title,artist,data,length) VALUES ('Tune 13','Band','1:0,4',1)");
		int song2 = TestServer.sql("INSERT INTO songs(title,artist,data,length) VALUES ('Other 13','Band','1:0,2',30)");
		// The jukebox data 10 comes back first in the playlist; each disk's data is its song id.
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,flags,class,data) VALUES (" + JUKEBOX + ",'jukebox13','S','floor.JukeboxItem','10'),(" + DISK + ",'disk13','S','floor.SongDiskItem','" + song
				+ "'),(" + DISK2 + ",'disk13b','S','floor.SongDiskItem','" + song2 + "')");
		// Without these reloads the server would not see the inserted rows.
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		TestServer.get().getGameMgr().getMusicMgr().reload();

		String name = TestServer.addUser("dj", TestClient.ROLE_USER);
		int userId = TestServer.userId(name);
		int roomId = TestClient.addRoom(userId);
		// An ownerless disk that is already in the jukebox, listed as "id," in the jukebox data.
		int playing = TestServer.sql("INSERT INTO items(definition_id,owner_id) VALUES (" + DISK + ",0)");
		int jukebox = TestServer.sql("INSERT INTO items(definition_id,owner_id,room_id,x,y,z,rotation,state,data) VALUES (" + JUKEBOX + "," + userId + "," + roomId + ",6,6,0,0,'1','" + playing + ",')");
		int disk = TestServer.sql("INSERT INTO items(definition_id,owner_id) VALUES (" + DISK2 + "," + userId + ")");

		try (TestClient client = TestClient.login(name))
		{
			// Reply 333 holds the count, then item id and song id; only the user's own disk is
			// listed.
			client.send(259);
			TestClient.Reply disks = client.receive(333);
			assertEquals(1, disks.readInt());
			assertEquals(disk, disks.readInt());
			assertEquals(song2, disks.readInt());

			client.enterRoom(roomId);
			client.send(258);
			TestClient.Reply playlist = client.receive(334);
			assertEquals(10, playlist.readInt());
			assertEquals(1, playlist.readInt());
			assertEquals(playing, playlist.readInt());

			client.clear();
			client.send(249);
			assertEquals(song, client.receive(327).readInt());
			client.send(221, 1, song);
			TestClient.Reply info = client.receive(300);
			assertEquals(1, info.readInt());
			assertEquals(song, info.readInt());
			assertEquals("Tune 13", info.readStr());

			// The one-second song repeats; its sync time is in milliseconds, also in its last second
			for (int i = 0; i < 10; i++)
			{
				client.send(249);
				TestClient.Reply now = client.receive(327);
				for (int field = 0; field < 4; field++) now.readInt();
				assertEquals(0, now.readInt() % 1000);
				// Ten rounds of 250 ms span 2.5 s, so the one-second song wraps at least twice.
				Thread.sleep(250);
			}

			client.send(255, disk);
			// Reply 99 reports the disk leaving the inventory.
			assertEquals(disk, client.receive(99).readInt());
			playlist = client.receive(334);
			playlist.readInt();
			assertEquals(2, playlist.readInt());
			TestServer.awaitStr(0, "SELECT owner_id FROM items WHERE id=" + disk);
			TestServer.awaitStr(playing + "," + disk + ",", "SELECT data FROM items WHERE id=" + jukebox);

			// Index 1 is the second playlist entry, the disk just loaded.
			client.send(256, 1);
			assertEquals(disk, client.receive(98).readInt());
			playlist = client.receive(334);
			playlist.readInt();
			assertEquals(1, playlist.readInt());
			assertEquals(1, client.receive(333).readInt());
			TestServer.awaitStr(userId, "SELECT owner_id FROM items WHERE id=" + disk);
			TestServer.awaitStr(playing + ",", "SELECT data FROM items WHERE id=" + jukebox);
		}
	}
}
