/*
 * Checks room settings from the owner's side: reading them, saving a full set and seeing the saved
 * row, and using a wall decoration from the inventory. The settings requests only answer the room
 * owner, so a visitor waits in vain. Saves are checked in the database after the replies, by
 * waiting for a value or reading a concatenated row.
 */
package ixlevan.game.rooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestClient.Reply;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * The owner reads and saves the room settings and decorates the room from the inventory.
 */
public class RoomSettingsTest
{
	@Test
	public void getAndSaveSettings() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER); TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = owner.enterNewRoom();
			owner.send(400);
			Reply data = owner.receive(465);
			assertEquals(roomId, data.readInt());
			assertEquals("room of " + owner.userId, data.readStr());

			// a visitor gets no settings
			guest.enterRoom(roomId);
			guest.send(400);
			// No reply within 500 ms counts as refused.
			assertNull(guest.poll(465, 500));

			// The fields come back in the saved row as name, description, state 2, password,
			// users_max 15, category 3 and tag "fun"; the four chars 'A','@','A','@' become
			// allow_pets 1, allow_pets_eat 0, allow_walkthrough 1 and hide_walls 0, and the last
			// two are wall and floor thickness.
			owner.send(401, roomId, "New name", "About it", 2, "pw", 15, 3, 1, "fun", 'A', '@', 'A', '@', 1, 2);
			assertEquals(roomId, owner.receive(467).readInt());
			Reply visual = owner.receive(472);
			// Matches hide_walls saved as 0, followed by the wall and floor thickness 1 and 2.
			assertEquals(false, visual.readBool());
			assertEquals(1, visual.readInt());
			assertEquals(2, visual.readInt());
			owner.receive(456);
			TestServer.awaitInt(15, "SELECT users_max FROM rooms WHERE id=" + roomId);
			// The double separator is tag2, stored as an empty string; CONCAT_WS would skip it if
			// it were NULL.
			assertEquals("New name|About it|2|pw|3|fun||1|0|1|0|1|2", TestServer.queryStr("SELECT CONCAT_WS('|',name,description,state,password,"
					+ "category_id,tag1,tag2,allow_pets,allow_pets_eat,allow_walkthrough,hide_walls,wall_thickness,floor_thickness) FROM rooms WHERE id=" + roomId));
		}
	}

	@Test
	public void decorateFromInventory() throws Exception
	{
		// INSERT IGNORE keeps a definition 1202 that is already there, and the server only sees it
		// after reloadDefinitions.
		TestServer.sql("INSERT IGNORE INTO itemdefinitions(id,sprite,sprite_id,flags,data,class) VALUES (1202,'wallpaper',1202,'I','wallpaper','misc.DecorationItem')");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		String name = TestServer.addUser("owner", TestClient.ROLE_USER);
		int ownerId = TestServer.userId(name);
		// The item's state '201' is the value that ends up in the room's wallpaper column.
		int itemId = TestServer.sql("INSERT INTO items(definition_id,owner_id,state) VALUES (1202," + ownerId + ",'201')");
		try (TestClient owner = TestClient.login(name);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = owner.enterNewRoom();
			owner.send(66, itemId);
			owner.receive(99);
			Reply property = owner.receive(46);
			assertEquals("wallpaper", property.readStr());
			assertEquals("201", property.readStr());
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM rooms WHERE wallpaper='201' AND id=" + roomId);
			// Using the decoration deletes the item.
			assertEquals(0, TestServer.queryInt("SELECT COUNT(*) FROM items WHERE id=" + itemId));

			guest.send(391, roomId, "");
			// A visitor entering later is sent the wallpaper as well.
			assertEquals("wallpaper", guest.receive(46).readStr());
		}
	}
}
