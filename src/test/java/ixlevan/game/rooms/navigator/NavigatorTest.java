/*
 * Drives the navigator through a live socket. Each test logs in TestClient sessions against the
 * shared TestServer and seeds rows with direct SQL. It then sends numbered client messages, reads
 * the replies field by field, and checks the database with waiting helpers. The rooms helper walks
 * a whole room-list reply, so search can return just the room ids. The listed helper repeats a
 * search for lists the navigator refreshes on its own. Reads must follow the reply layout exactly,
 * because one skipped or extra read shifts every later field.
 */
package ixlevan.game.rooms.navigator;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestClient.Reply;
import ixlevan.TestServer;
import ixlevan.net.codec.WireCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The navigator over the socket: searches, favourites, own rooms, events, rating, staff picks and thumbnails.
 */
public class NavigatorTest
{
	/** The room ids in a GuestRoomSearchResult. */
	static List<Integer> rooms(Reply r)
	{
		// Three header fields come before the room count and are read only to reach it.
		r.readInt();
		r.readInt();
		r.readStr();
		List<Integer> ids = new ArrayList<Integer>();
		// The loop is driven by the count in the reply, so a count of zero yields an empty list.
		for (int n = r.readInt(); n > 0; n--)
		{
			// The id is the first field of each entry; every later read only moves past fields the
			// tests do not check.
			ids.add(r.readInt());
			r.readBool();
			r.readStr();
			r.readStr();
			for (int i = 0; i < 3; i++) r.readInt();
			r.readStr();
			r.readInt();
			r.readBool();
			for (int i = 0; i < 2; i++) r.readInt();
			r.readStr();
			// The tags carry their own count, so this loop reads exactly that many strings.
			for (int t = r.readInt(); t > 0; t--) r.readStr();
			r.readInt();
			r.readInt();
			// This is another counted block, of int pairs, which are read two at a time.
			for (int i = r.readInt(); i > 0; i--) { r.readInt(); r.readInt(); }
			r.readBool();
			r.readBool();
		}
		return ids;
	}

	/**
	 * Sends a request and waits for reply 451, so only request types answered with that list fit
	 * here. The ids keep reply order, so comparing with List.of checks order and that no extra
	 * room is listed.
	 */
	static List<Integer> search(TestClient c, int type, Object... args) throws IOException
	{
		c.send(type, args);
		return rooms(c.receive(451));
	}

	/** Searches a cached list until the room shows (the navigator refreshes its lists every few seconds). */
	static boolean listed(TestClient c, int roomId, int type, Object... args) throws Exception
	{
		// Tries up to 14 times and sleeps 500 ms after each miss, about seven seconds in all,
		// before giving up with false.
		for (int i = 0; i < 14; i++, Thread.sleep(500))
			if (search(c, type, args).contains(roomId)) return true;
		return false;
	}

	@Test
	public void browseAndSearch() throws Exception
	{
		String friend = TestServer.addUser("navf", TestClient.ROLE_USER);
		String name = TestServer.addUser("navo", TestClient.ROLE_USER);
		// The accepted buddy row is written before either user logs in.
		TestServer.sql("INSERT INTO user_imbuddies(user_id,user2_id,accepted) VALUES (" + TestServer.userId(name) + "," + TestServer.userId(friend) + ",1)");
		try (TestClient o = TestClient.login(name); TestClient f = TestClient.login(friend))
		{
			// The owner id in the name makes name searches match only this test's room, even when
			// other tests leave rooms behind.
			int room = TestClient.addRoom(o.userId, "Navroom" + o.userId);
			// Category 3 is what the listed search with "3" below expects to find this room under.
			TestServer.sql("UPDATE rooms SET tag1='navtag" + o.userId + "',category_id=3,rating=100000 WHERE id=" + room);
			int pub = TestClient.addRoom(0, "Lobby");
			TestServer.sql("UPDATE rooms SET files='hh_lobby' WHERE id=" + pub);
			// The front page table is emptied so the reply holds only the single entry inserted
			// next.
			TestServer.sql("DELETE FROM navigator_frontpage");
			TestServer.sql("INSERT INTO navigator_frontpage(name,type,inner_id) VALUES ('Lobby','room'," + pub + ")");
			// Reloading makes the navigator see the SQL changes before any request below is sent.
			TestServer.get().getGameMgr().getNavigator().reload();

			o.send(151);
			Reply cats = o.receive(221);
			// The reply is expected to start with 6, then 1 and the name "Staff picks".
			assertEquals(6, cats.readInt());
			assertEquals(1, cats.readInt());
			assertEquals("Staff picks", cats.readStr());

			o.send(380);
			Reply front = o.receive(450);
			assertEquals(1, front.readInt());
			front.readInt();
			assertEquals("Lobby", front.readStr());

			// The same room must come back from four searches: by room name, by owner name, by
			// tag, and from 434 with no argument.
			assertEquals(List.of(room), search(o, 437, "Navroom" + o.userId));
			assertEquals(List.of(room), search(o, 437, name));
			assertEquals(List.of(room), search(o, 438, "navtag" + o.userId));
			assertEquals(List.of(room), search(o, 434));
			// These two searches use listed because their lists are refreshed only periodically.
			assertTrue(listed(o, room, 430, "3"));
			assertTrue(listed(o, room, 431));

			// Reply 454 echoes the flag and the room id that were sent.
			o.send(385, room, true);
			Reply guest = o.receive(454);
			assertEquals(true, guest.readBool());
			assertEquals(room, guest.readInt());
			o.send(388, pub);
			Reply cast = o.receive(453);
			// For the public room, the reply carries the files value written by SQL above.
			assertEquals(pub, cast.readInt());
			assertEquals("hh_lobby", cast.readStr());

			// The list is empty until the buddy f enters the room, after which it holds that room.
			assertEquals(List.of(), search(o, 433));
			f.enterRoom(room);
			assertEquals(List.of(room), search(o, 433));
			o.enterRoom(room);
			// The visit row must reach the database before search 436 is expected to list the
			// room.
			TestServer.assertAfterFlush(room, "SELECT room_id FROM user_roomvisits WHERE user_id=" + o.userId);
			assertEquals(List.of(room), search(o, 436));
		}
	}

	@Test
	public void favouritesAndHomeRoom() throws Exception
	{
		try (TestClient u = TestClient.login("fav", TestClient.ROLE_USER))
		{
			int other = TestClient.addRoom(TestServer.userId(TestServer.addUser("favo", TestClient.ROLE_USER)), "Liked");
			// The first add returns 459 with the room id and true; adding the same room again
			// returns 33 with -9001.
			u.send(19, other);
			Reply added = u.receive(459);
			assertEquals(other, added.readInt());
			assertEquals(true, added.readBool());
			u.send(19, other);
			assertEquals(-9001, u.receive(33).readInt());
			assertEquals(List.of(other), search(u, 435));
			// Removing the room returns 459 with false, and the list and table both drop it.
			u.send(20, other);
			assertEquals(false, u.receive(459).readBool());
			assertEquals(List.of(), search(u, 435));
			TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM user_favoriterooms WHERE user_id=" + u.userId);

			int home = TestClient.addRoom(u.userId, "Home");
			// Asking for another user's room as home gets no 455 within 500 ms; asking for the
			// user's own room gets 455 with its id.
			u.send(384, other);
			assertNull(u.poll(455, 500));
			u.send(384, home);
			assertEquals(home, u.receive(455).readInt());
			// The session is closed first, then the test waits for home_room_id to show up in the
			// users table.
			u.close();
			TestServer.awaitInt(home, "SELECT home_room_id FROM users WHERE id=" + u.userId);
		}
	}

	@Test
	public void createAndDeleteOwnRooms() throws Exception
	{
		try (TestClient u = TestClient.login("flat", TestClient.ROLE_USER); TestClient other = TestClient.login("flatx", TestClient.ROLE_USER))
		{
			u.send(387);
			Reply can = u.receive(512);
			// A fresh user gets 0 then 25 in reply 512.
			assertEquals(0, can.readInt());
			assertEquals(25, can.readInt());
			u.send(29, "My flat", "model_a");
			Reply created = u.receive(59);
			int room = created.readInt();
			assertEquals("My flat", created.readStr());
			TestServer.assertAfterFlush(u.userId, "SELECT owner_id FROM rooms WHERE id=" + room);

			// The 24 fillers plus the created room make 25, after which the first int of 512
			// becomes 1.
			for (int i = 1; i < 25; i++) TestClient.addRoom(u.userId, "Filler");
			u.send(387);
			assertEquals(1, u.receive(512).readInt());

			u.enterRoom(room);
			// The second user gets rights to the room only through SQL.
			TestServer.sql("INSERT INTO room_rights(room_id,user_id) VALUES (" + room + "," + other.userId + ")");
			other.send(23, room);
			// The 434 round trip, sent after the delete request and awaited before the check,
			// keeps the check from running before the server has answered.
			other.send(434);
			other.receive(451);
			// The room must still exist, since a rights holder's delete request has no effect.
			TestServer.assertAfterFlush(1, "SELECT COUNT(*) FROM rooms WHERE id=" + room);
			u.send(23, room);
			u.send(434);
			u.receive(451);
			// The owner's delete removes the room row, its rights rows and the loaded room
			// instance.
			TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM rooms WHERE id=" + room);
			TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM room_rights WHERE room_id=" + room);
			assertNull(TestServer.get().getGameMgr().getRoomMgr().getRoomInstance(room, false));
		}
		try (TestClient admin = TestClient.login("flatadm", TestClient.ROLE_ADMIN))
		{
			// An admin with 25 rooms still gets 0 in the first field.
			for (int i = 0; i < 25; i++) TestClient.addRoom(admin.userId, "Filler");
			admin.send(387);
			assertEquals(0, admin.receive(512).readInt());
		}
	}

	/** The error code of CanCreateEvent, checked against its flag. */
	static int canCreateEvent(TestClient c) throws IOException
	{
		c.send(345);
		Reply r = c.receive(367);
		// The flag must be true exactly when the error is 0, so returning only the error still
		// checks both fields.
		boolean can = r.readBool();
		int error = r.readInt();
		assertEquals(error == 0, can);
		return error;
	}

	@Test
	public void roomEvents() throws Exception
	{
		try (TestClient o = TestClient.login("evo", TestClient.ROLE_USER); TestClient v = TestClient.login("evv", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(o.userId, "Party room"), second = TestClient.addRoom(o.userId, "Quiet room");
			// Outside any room the error is 1; inside the user's own room it is 0.
			assertEquals(1, canCreateEvent(o));
			o.enterRoom(room);
			assertEquals(0, canCreateEvent(o));
			o.send(346, 2, "Party", "All night", 1, "dance");
			Reply shown = o.receive(370);
			// Reply 370 gives the owner id and room id as strings, then the category and the event
			// name.
			assertEquals(String.valueOf(o.userId), shown.readStr());
			assertEquals(o.username, shown.readStr());
			assertEquals(String.valueOf(room), shown.readStr());
			assertEquals(2, shown.readInt());
			assertEquals("Party", shown.readStr());

			v.send(391, room, "");
			// A visitor entering through 391 receives the running event in reply 370.
			Reply onEntry = v.receive(370);
			onEntry.readStr();
			onEntry.readStr();
			assertEquals(String.valueOf(room), onEntry.readStr());
			// The room is listed under its category "2" and also under "-1".
			assertEquals(List.of(room), search(v, 439, "2"));
			assertEquals(List.of(room), search(v, 439, "-1"));
			// The visitor, who does not own the room, gets error 2.
			assertEquals(2, canCreateEvent(v));

			// one event per room and per user
			assertEquals(5, canCreateEvent(o));
			o.enterRoom(second);
			// The owner gets 5 in the room that already has an event and 6 in his second room.
			assertEquals(6, canCreateEvent(o));

			o.enterRoom(room);
			// An edit moves the event to category 3, so the room leaves the "2" list and appears
			// in the "3" list.
			o.send(348, 3, "Afterparty", "Till dawn", 0);
			Reply edited = o.receive(370);
			for (int i = 0; i < 3; i++) edited.readStr();
			assertEquals(3, edited.readInt());
			assertEquals("Afterparty", edited.readStr());
			assertEquals(List.of(), search(v, 439, "2"));
			assertEquals(List.of(room), search(v, 439, "3"));

			// Buffered messages are dropped so the next 370 read is the end notice, whose first
			// field is "-1".
			v.clear();
			o.send(347);
			assertEquals("-1", v.receive(370).readStr());
			assertEquals(List.of(), search(v, 439, "3"));

			// an owner's event ends when he logs out
			o.send(346, 4, "Again", "", 0);
			v.receive(370);
			assertEquals(List.of(room), search(v, 439, "4"));
			// Closing the owner's session ends the event, with the same "-1" notice.
			o.close();
			assertEquals("-1", v.receive(370).readStr());
			assertEquals(List.of(), search(v, 439, "4"));
		}
	}

	@Test
	public void rateStaffPickAndThumbnail() throws Exception
	{
		try (TestClient o = TestClient.login("rto", TestClient.ROLE_USER); TestClient v = TestClient.login("rtv", TestClient.ROLE_USER);
				TestClient staff = TestClient.login("rts", TestClient.ROLE_ADMIN))
		{
			int room = TestClient.addRoom(o.userId, "Rated");
			o.enterRoom(room);
			v.send(391, room, "");
			// On entry the visitor gets 345 with -1.
			assertEquals(-1, v.receive(345).readInt());
			// The owner's buffer is cleared so the 345 read next comes from the visitor's rating,
			// carrying 1.
			o.clear();
			v.send(261, 1);
			assertEquals(1, o.receive(345).readInt());
			// A second rating by the visitor and a rating by the owner must change nothing: no 345
			// arrives and the stored rating stays 1.
			v.send(261, 1);
			o.send(261, 1);
			// The 434 round trip on each client is awaited before the checks below.
			for (TestClient c : new TestClient[] { o, v })
			{
				c.send(434);
				c.receive(451);
			}
			assertNull(o.poll(345, 300));
			TestServer.assertAfterFlush(1, "SELECT rating FROM rooms WHERE id=" + room);

			// A normal user's 483 leaves category 0, while staff's first 483 sets category 1 and
			// staff's second one sets it back to 0.
			v.send(483, room, 0);
			v.send(434);
			v.receive(451);
			TestServer.assertAfterFlush(0, "SELECT category_id FROM rooms WHERE id=" + room);
			staff.send(483, room, 0);
			assertTrue(listed(staff, room, 430, "1"));
			TestServer.assertAfterFlush(1, "SELECT category_id FROM rooms WHERE id=" + room);
			staff.send(483, room, 0);
			staff.send(434);
			staff.receive(451);
			TestServer.assertAfterFlush(0, "SELECT category_id FROM rooms WHERE id=" + room);

			// The owner gets 457 with the room id and true, and the visitor in the room gets 456
			// with the room id.
			o.send(386, 0, 1, 2, 1, 3, 4);
			Reply thumb = o.receive(457);
			assertEquals(room, thumb.readInt());
			assertEquals(true, thumb.readBool());
			assertEquals(room, v.receive(456).readInt());
			StringBuilder icon = new StringBuilder();
			// The expected icon is the encoded form of each value after the leading 0, joined in
			// send order.
			for (int i : new int[] { 1, 2, 1, 3, 4 }) icon.append(WireCodec.encodeIntToStr(i));
			TestServer.assertAfterFlush(icon.toString(), "SELECT icon FROM rooms WHERE id=" + room);
		}
	}
}
