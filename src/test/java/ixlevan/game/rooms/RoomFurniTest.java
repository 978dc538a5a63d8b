/*
 * Uses RoomAvatarTest's helpers to put item definitions and inventory items (room 0) in the
 * database. An owner then places, moves and picks up floor and wall items while a second client
 * watches the broadcasts. Placement reaches the items table at once; moves are checked only after
 * the :unload chat command. Further tests cover rights, stacking, one dimmer per room, post-it
 * notes, and rollers sliding an item and an avatar one tile.
 */
package ixlevan.game.rooms;

import static ixlevan.game.rooms.RoomAvatarTest.def;
import static ixlevan.game.rooms.RoomAvatarTest.enter;
import static ixlevan.game.rooms.RoomAvatarTest.floorItem;
import static ixlevan.game.rooms.RoomAvatarTest.item;
import static ixlevan.game.rooms.RoomAvatarTest.wallItem;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Furnishing a room: placing, moving and picking up floor and wall items, post-its, and rollers.
 */
public class RoomFurniTest
{
	@Test
	public void furnishesRoom() throws Exception
	{
		String name = TestServer.addUser("decorator", TestClient.ROLE_USER);
		int uid = TestServer.userId(name);
		// All three start in the user's inventory: room 0, at 0,0.
		int table = item(def("S", "", "", 1), uid, 0, 0, 0, 0, "", "");
		int poster = item(def("I", "", "", 0), uid, 0, 0, 0, 0, "", "");
		int sticky = item(def("I", "wall.PostItItem", "", 0), uid, 0, 0, 0, 0, "", "");
		try (TestClient c = TestClient.login(name); TestClient guest = TestClient.login("onlooker", TestClient.ROLE_USER))
		{
			int roomId = c.enterNewRoom();
			guest.enterRoom(roomId);

			c.send(90, table + " 5 5 2");
			// The watcher sees 93 with z 0.0, and the owner gets 99 as the item leaves its
			// inventory.
			assertEquals(table + " 5,5,2 0.0", floorItem(guest.receive(93)));
			assertEquals(table, c.receive(99).readInt());
			TestServer.awaitInt(roomId, "SELECT room_id FROM items WHERE id=" + table + " AND x=5 AND y=5");
			c.send(73, table, 7, 8, 4);
			assertEquals(table + " 7,8,4 0.0", floorItem(guest.receive(95)));

			c.send(90, poster + " :w=1,2 l=3,4 r");
			// A plain wall item has an empty state, hence the trailing space.
			assertEquals(poster + " :w=1,2 l=3,4 r ", wallItem(guest.receive(83)));
			c.send(91, poster, ":w=2,2 l=5,6 l");
			assertEquals(poster + " :w=2,2 l=5,6 l ", wallItem(guest.receive(85)));

			c.send(3254, sticky, ":w=3,3 l=7,8 r");
			// A new post-it starts with state FFFF33.
			assertEquals(sticky + " :w=3,3 l=7,8 r FFFF33", wallItem(guest.receive(83)));
			// Only the colour becomes the item state; the text after it is kept as the note.
			c.send(84, sticky, "9CCEFF hello");
			assertEquals(sticky + " :w=3,3 l=7,8 r 9CCEFF", wallItem(guest.receive(85)));
			// Reading the note gives reply 48 with the id as a string and the full text.
			guest.send(83, sticky);
			TestClient.Reply note = guest.receive(48);
			assertEquals(String.valueOf(sticky), note.readStr());
			assertEquals("9CCEFF hello", note.readStr());
			// Removing the note deletes its row instead of returning it to the inventory.
			c.send(85, sticky);
			assertEquals(String.valueOf(sticky), guest.receive(84).readStr());
			TestServer.awaitInt(0, "SELECT COUNT(*) FROM items WHERE id=" + sticky);

			// moves are saved when the room unloads
			c.send(52, ":unload");
			c.receive(18);
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM items WHERE id=" + table + " AND room_id=" + roomId + " AND x=7 AND y=8 AND rotation=4");
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM items WHERE id=" + poster + " AND wallposition=':w=2,2 l=5,6 l'");

			c.enterRoom(roomId);
			// Picking up with 2 and the id returns the table to room 0 under its owner.
			c.send(67, 2, table);
			assertEquals(table, c.receive(98).readInt());
			TestServer.awaitInt(0, "SELECT room_id FROM items WHERE id=" + table + " AND owner_id=" + uid);
		}
	}

	@Test
	public void furnishingRules() throws Exception
	{
		String name = TestServer.addUser("stacker", TestClient.ROLE_USER);
		String guestName = TestServer.addUser("meddler", TestClient.ROLE_USER);
		int uid = TestServer.userId(name), gid = TestServer.userId(guestName);
		int stackable = def("S^", "", "", 1), plain = def("S", "", "", 1), dimmer = def("I", "wall.RoomDimmerItem", "", 0);
		int table = item(stackable, uid, 0, 0, 0, 0, "", ""), vase = item(plain, uid, 0, 0, 0, 0, "", "");
		int block = item(plain, uid, 0, 0, 0, 0, "", ""), lamp = item(plain, uid, 0, 0, 0, 0, "", "");
		int dim1 = item(dimmer, uid, 0, 0, 0, 0, "", ""), dim2 = item(dimmer, uid, 0, 0, 0, 0, "", "");
		int sticky = item(def("I", "wall.PostItItem", "", 0), uid, 0, 0, 0, 0, "", "");
		int guestChair = item(plain, gid, 0, 0, 0, 0, "", "");
		try (TestClient c = TestClient.login(name); TestClient guest = TestClient.login(guestName))
		{
			int roomId = c.enterNewRoom();
			guest.enterRoom(roomId);

			// no rights, no placing
			guest.send(90, guestChair + " 8 8 0");
			assertNull(guest.poll(93, 500));

			// on a stackable item the new one stands on its top; on a plain one it is refused
			c.send(90, table + " 5 5 0");
			c.receive(93);
			c.send(90, vase + " 5 5 0");
			// The vase stands on the table at z 1.0, the table's height.
			assertEquals(vase + " 5,5,0 1.0", floorItem(c.receive(93)));
			c.send(90, block + " 7 7 0");
			c.receive(93);
			c.send(90, lamp + " 7 7 0");
			// The block lacks the ^ flag, so the lamp is refused.
			assertNull(c.poll(93, 500));

			// one dimmer per room; a bad wall position is refused
			c.send(90, dim1 + " :w=1,1 l=1,1 r");
			c.receive(83);
			c.send(90, dim2 + " :w=2,2 l=2,2 r");
			assertEquals(11, c.receive(516).readInt());
			c.clear();
			c.send(3254, sticky, ":w=x l=1,1 r");
			assertNull(c.poll(83, 500));

			// without rights a note can only be added to
			c.send(3254, sticky, ":w=3,3 l=3,3 r");
			c.receive(83);
			c.send(84, sticky, "FFFF33 hello");
			c.receive(85);
			// The guest may only add to the text: replacing it is refused, while appending to it
			// is accepted.
			guest.send(84, sticky, "FFFF33 gone");
			assertNull(c.poll(85, 500));
			guest.send(84, sticky, "FFFF33 hello and more");
			c.receive(85);
			guest.send(83, sticky);
			TestClient.Reply note = guest.receive(48);
			note.readStr();
			assertEquals("FFFF33 hello and more", note.readStr());
		}
		// The refused items stay in the inventory after the clients close.
		assertEquals(0, TestServer.queryInt("SELECT room_id FROM items WHERE id=" + guestChair));
		assertEquals(0, TestServer.queryInt("SELECT room_id FROM items WHERE id=" + lamp));
	}

	@Test
	public void rollersMoveItemsAndAvatars() throws Exception
	{
		String name = TestServer.addUser("roller", TestClient.ROLE_USER);
		int uid = TestServer.userId(name);
		int box = item(def("S", "", "", 1), uid, 0, 0, 0, 0, "", "");
		try (TestClient c = TestClient.login(name))
		{
			int roomId = TestClient.addRoom(c.userId);
			// A stackable roller of height 0.5; both rollers have rotation 2, which moves things
			// toward x+1.
			int rollerDef = def("S^O", "floor.RollerItem", "", 0.5f);
			int r1 = item(rollerDef, uid, roomId, 6, 6, 2, "", ""), r2 = item(rollerDef, uid, roomId, 6, 9, 2, "", "");
			int me = enter(c, roomId);

			c.send(90, box + " 6 6 0");
			TestClient.Reply slide = c.receive(230);
			// The slide runs from 6,6 to 7,6. The fifth int is 1 and one item id follows, then its
			// heights from 0.5 to 0.0, then the roller id.
			assertEquals("6,6,7,6,1", slide.readInt() + "," + slide.readInt() + "," + slide.readInt() + "," + slide.readInt() + "," + slide.readInt());
			assertEquals(box, slide.readInt());
			assertEquals("0.5", slide.readStr());
			assertEquals("0.0", slide.readStr());
			assertEquals(r1, slide.readInt());

			c.send(75, 6, 9);
			RoomAvatarTest.until(c, me, "6,9");
			slide = c.receive(230);
			// Here the fifth int is 0, so the roller id follows at once, then an int and the
			// avatar id.
			assertEquals("6,9,7,9,0", slide.readInt() + "," + slide.readInt() + "," + slide.readInt() + "," + slide.readInt() + "," + slide.readInt());
			assertEquals(r2, slide.readInt());
			slide.readInt();
			assertEquals(me, slide.readInt());

			c.send(52, ":unload");
			c.receive(18);
			// After the unload the box is stored off the roller at 7,6, on the floor.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM items WHERE id=" + box + " AND x=7 AND y=6 AND z=0");
		}
	}
}
