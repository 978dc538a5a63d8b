/*
 * Checks room entry and exit through TestClient sessions and the rooms, items and user_roomvisits
 * tables. A guest entering gets the room, its one floor item and the owner in a series of replies,
 * and is counted in users_now. Leaving closes the guest's visit row. A password, a capacity limit
 * and a room ban each turn a guest away with a numbered reply. An empty room is dropped by
 * RoomManager after a while, and the test expects a moved item's new place in the database only
 * after that.
 */
package ixlevan.game.rooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestClient.Reply;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Entering and leaving guest rooms, the doors that refuse, and a room unloading when empty.
 */
public class RoomEntryTest
{
	/** Adds a plain floor item definition (once) and an item of it at x,y in the room; returns the item id. */
	static int addFloorItem(int roomId, int ownerId, int x, int y)
	{
		// Definition 1201 is inserted only if absent, since several tests call this helper.
		if (TestServer.queryInt("SELECT COUNT(*) FROM itemdefinitions WHERE id=1201") == 0)
		{
			TestServer.sql("INSERT INTO itemdefinitions(id,sprite,sprite_id,flags) VALUES (1201,'chair',1201,'S')");
			TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		}
		return TestServer.sql("INSERT INTO items(definition_id,owner_id,room_id,x,y,z,rotation) VALUES (1201,"
				+ ownerId + "," + roomId + "," + x + "," + y + ",0,0)");
	}

	@Test
	public void enterSeeOthersAndLeave() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			int itemId = addFloorItem(roomId, owner.userId, 5, 5);
			owner.enterRoom(roomId);

			// The string is the password, left empty for this open room.
			guest.send(391, roomId, "");
			guest.receive(19);
			Reply ready = guest.receive(69);
			assertEquals("model_a", ready.readStr());
			assertEquals(roomId, ready.readInt());
			assertTrue(guest.receive(31).body().contains("xxxx00000000"));
			guest.receive(470);
			Reply objects = guest.receive(32);
			assertEquals(1, objects.readInt());
			assertEquals(itemId, objects.readInt());
			guest.receive(45);
			Reply users = guest.receive(28);
			assertEquals(1, users.readInt());
			assertEquals(owner.userId, users.readInt());
			// The owner, already inside, is sent the guest in a 28 of its own.
			assertTrue(owner.receive(28).body().contains(guest.username));

			guest.send(390);
			Reply entry = guest.receive(471);
			assertTrue(entry.readBool());
			assertEquals(roomId, entry.readInt());
			assertFalse(entry.readBool());
			guest.send(215);
			guest.receive(297);
			guest.send(126);
			assertEquals("0", guest.receive(208).readStr());
			guest.send(182);
			assertEquals("", guest.receive(258).readStr());
			TestServer.awaitInt(2, "SELECT users_now FROM rooms WHERE id=" + roomId);

			// On leaving, the guest gets 18, the owner gets 29, users_now drops to 1 and the visit
			// row gets its exit time.
			guest.send(53);
			guest.receive(18);
			owner.receive(29);
			TestServer.awaitInt(1, "SELECT users_now FROM rooms WHERE id=" + roomId);
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_roomvisits WHERE user_id=" + guest.userId
					+ " AND room_id=" + roomId + " AND `exit` IS NOT NULL");
		}
	}

	@Test
	public void lockedAndFullRoomsRefuse() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			// State 2 with a password; a wrong one gets -100002 in 33, then 18.
			TestServer.sql("UPDATE rooms SET state=2,password='secret' WHERE id=" + roomId);
			guest.send(391, roomId, "wrong");
			assertEquals(-100002, guest.receive(33).readInt());
			guest.receive(18);
			guest.enterRoom(roomId, "secret");

			int fullId = TestClient.addRoom(owner.userId);
			// With users_max 1 the owner alone fills the room, so the guest gets 224 with 1 and no
			// ready reply 69.
			TestServer.sql("UPDATE rooms SET users_max=1 WHERE id=" + fullId);
			owner.enterRoom(fullId);
			guest.send(391, fullId, "");
			assertEquals(1, guest.receive(224).readInt());
			guest.receive(18);
			assertNull(guest.poll(69, 300));

			// One who may enter full rooms may not once banned from the room.
			TestServer.sql("INSERT INTO roles(id,name,level) VALUES (8,'Full rooms',1)");
			TestServer.sql("INSERT INTO role_rights(role_id,`right`) VALUES (8,'fuse_login'),(8,'default'),(8,'fuse_enter_full_rooms')");
			TestServer.get().getGameMgr().getAccessCtrl().reload();
			try (TestClient vip = TestClient.login("vip", 8))
			{
				// Entering the one-place room past the owner shows the right works.
				vip.enterRoom(fullId);
				owner.send(320, vip.userId);
				vip.receive(18);
				vip.send(391, fullId, "");
				// After the owner's 320 removes the vip, the same full room answers 224 with 4.
				assertEquals(4, vip.receive(224).readInt());
				assertNull(vip.poll(69, 300));
			}
		}
	}

	@Test
	public void emptyRoomUnloadsAndSavesItems() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			int itemId = addFloorItem(roomId, owner.userId, 5, 5);
			owner.enterRoom(roomId);
			// The move is answered at once, but the row keeps x 5 while the room stays loaded.
			owner.send(73, itemId, 7, 8, 2);
			owner.receive(95);
			assertEquals(5, TestServer.queryInt("SELECT x FROM items WHERE id=" + itemId));
			owner.send(53);
			owner.receive(18);

			RoomManager roomMgr = TestServer.get().getGameMgr().getRoomMgr();
			assertNotNull(roomMgr.getRoomInstance(roomId, false));
			// Waits up to 25 s, checking every 250 ms, for the empty room to unload.
			long end = java.lang.System.currentTimeMillis() + 25000;
			while (roomMgr.getRoomInstance(roomId, false) != null && java.lang.System.currentTimeMillis() < end)
				Thread.sleep(250);
			assertNull(roomMgr.getRoomInstance(roomId, false));
			TestServer.awaitInt(7, "SELECT x FROM items WHERE id=" + itemId);
			assertEquals("8,2", TestServer.queryStr("SELECT CONCAT(y,',',rotation) FROM items WHERE id=" + itemId));
		}
	}
}
