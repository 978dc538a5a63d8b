package ixlevan.game.rooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Avatars in a room: walking, looking, gestures, sitting and chat.
 */
public class RoomAvatarTest
{
	/** Enters the room and returns the client's avatar id there, from the Users message that TestClient.enterRoom would forget. */
	static int enter(TestClient client, int roomId) throws Exception
	{
		client.send(391, roomId, "");
		return arrived(client, roomId);
	}

	/** Waits until the client is in the room and returns its avatar id there. */
	static int arrived(TestClient client, int roomId)
	{
		TestClient.Reply ready = client.receive(69);
		ready.readStr();
		assertEquals(roomId, ready.readInt());
		return client.avatarId(client.userId);
	}

	/** Adds an item definition (ids from 12001, clear of fixed ones) and loads it into the server; returns its id. */
	static int def(String flags, String cls, String data, float height)
	{
		// Ids continue after the highest existing one but never below 12001. A max of 500 gives
		// 12001; a max of 12005 gives 12006.
		int id = TestServer.queryInt("SELECT GREATEST(COALESCE(MAX(id),0)+1,12001) FROM itemdefinitions");
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,flags,height,data,class) VALUES (" + id + ",'t" + id + "','" + flags + "'," + height + ",'" + data + "','" + cls + "')");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		return id;
	}

	/** Adds an item at x,y in the room, or to the owner's inventory for room 0; returns its id. */
	static int item(int defId, int ownerId, int roomId, int x, int y, int rot, String state, String data)
	{
		return TestServer.sql("INSERT INTO items(definition_id,owner_id,room_id,x,y,z,rotation,state,data) VALUES (" + defId + "," + ownerId + ","
				+ roomId + "," + x + "," + y + ",0," + rot + ",'" + state + "','" + data + "')");
	}

	/** Reads a floor item (93, 95) as "id x,y,rot z". */
	static String floorItem(TestClient.Reply r)
	{
		int id = r.readInt();
		r.readInt();
		// The id, one skipped int, x, y and rotation as ints, then z as a string.
		return id + " " + r.readInt() + "," + r.readInt() + "," + r.readInt() + " " + r.readStr();
	}

	/** Reads a wall item (83, 85) as "id position state". */
	static String wallItem(TestClient.Reply r)
	{
		String id = r.readStr();
		r.readInt();
		return id + " " + r.readStr() + " " + r.readStr();
	}

	/** Waits for the avatar's next status: "x,y head,body statuses". */
	static String status(TestClient client, int avatarId)
	{
		while (true)
		{
			TestClient.Reply r = client.receive(34);
			// One status message lists many avatars. Messages without this avatar are used up
			// whole and the wait goes on.
			for (int n = r.readInt(); n > 0; n--)
			{
				int id = r.readInt(), x = r.readInt(), y = r.readInt();
				r.readStr();
				String s = x + "," + y + " " + r.readInt() + "," + r.readInt() + " " + r.readStr();
				if (id == avatarId)
					return s;
			}
		}
	}

	/** Walks statuses until the avatar stands still on x,y; returns the statuses seen. */
	static List<String> until(TestClient client, int avatarId, String xy)
	{
		List<String> seen = new ArrayList<String>();
		String s;
		do
			seen.add(s = status(client, avatarId));
		while (s.contains("mv ") || !s.startsWith(xy + " "));
		return seen;
	}

	@Test
	public void walksAroundObstacleAndSits() throws Exception
	{
		try (TestClient c = TestClient.login("walker", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(c.userId);
			// a wall of blocking furniture across column 6, open only at the top row, and a chair behind it
			int block = def("S", "", "", 1);
			for (int y = 2; y <= 13; y++)
				item(block, c.userId, roomId, 6, y, 0, "", "");
			// The chair has flags "SC" and rotation 4, the direction the seated avatar faces at
			// the end.
			item(def("SC", "", "", 1), c.userId, roomId, 8, 5, 4, "", "");
			int me = enter(c, roomId);
			c.clear();

			c.send(75, 8, 5);
			List<String> steps = until(c, me, "8,5");
			String s = steps.get(steps.size() - 1);
			assertTrue(s.startsWith("8,5 4,4 ") && s.contains("sit 1.0/"), steps.toString());
			// The walk starts from the door tile, 3,5.
			int px = 3, py = 5;
			for (String step : steps)
			{
				if (!step.contains("mv "))
					continue;
				String[] to = step.substring(step.indexOf("mv ") + 3).split(",");
				int x = Integer.parseInt(to[0]), y = Integer.parseInt(to[1]);
				// Each step changes x and y by at most one, so diagonal steps pass. Column 6 may
				// be crossed only at y 0 or 1.
				assertTrue(Math.abs(x - px) <= 1 && Math.abs(y - py) <= 1, "one step at a time: " + steps);
				assertTrue(x != 6 || y < 2, "walked through the wall: " + steps);
				px = x;
				py = y;
			}
			assertEquals("8,5", px + "," + py);

			// seated facing south: the head turns to the side, then back with the body
			c.send(79, 10, 5);
			// Looking east turns only the head to 3 while the body stays at 4. Looking straight
			// south brings the head back to 4.
			assertTrue(status(c, me).startsWith("8,5 3,4 "));
			c.send(79, 8, 9);
			assertTrue(status(c, me).startsWith("8,5 4,4 "));
		}
	}

	@Test
	public void looksWavesAndDances() throws Exception
	{
		try (TestClient owner = TestClient.login("gestures", TestClient.ROLE_USER);
				TestClient other = TestClient.login("watcher", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			int me = enter(owner, roomId);
			other.enterRoom(roomId);

			// at the door (3,5) looking at (3,9): south, direction 4
			owner.send(79, 3, 9);
			while (!status(other, me).startsWith("3,5 4,4 "));

			owner.send(94);
			assertEquals(me, other.receive(481).readInt());

			owner.send(93, 2);
			TestClient.Reply dance = other.receive(480);
			assertEquals(me, dance.readInt());
			assertEquals(2, dance.readInt());
			// Asking for dance 9 is answered with 0, not 9.
			owner.send(93, 9);
			dance = other.receive(480);
			dance.readInt();
			assertEquals(0, dance.readInt());
		}
	}

	@Test
	public void chatShoutWhisperAndTyping() throws Exception
	{
		try (TestClient a = TestClient.login("talker", TestClient.ROLE_USER);
				TestClient b = TestClient.login("listener", TestClient.ROLE_USER);
				TestClient c = TestClient.login("bystander", TestClient.ROLE_USER);
				TestClient mod = TestClient.login("overhearer", TestClient.ROLE_MODERATOR))
		{
			int roomId = TestClient.addRoom(a.userId);
			int me = enter(a, roomId);
			b.enterRoom(roomId);
			c.enterRoom(roomId);
			mod.enterRoom(roomId);

			a.send(317);
			TestClient.Reply typing = b.receive(361);
			assertEquals(me, typing.readInt());
			assertTrue(typing.readBool());
			a.send(318);
			typing = b.receive(361);
			typing.readInt();
			assertFalse(typing.readBool());

			a.send(52, "hello there");
			for (TestClient t : new TestClient[] { a, b, c })
			{
				TestClient.Reply chat = t.receive(24);
				assertEquals(me, chat.readInt());
				assertEquals("hello there", chat.readStr());
			}
			a.send(55, "HEY");
			TestClient.Reply shout = b.receive(26);
			assertEquals(me, shout.readInt());
			assertEquals("HEY", shout.readStr());

			// The whisper starts with the target's name. What the talker and target see has that
			// name stripped.
			a.send(56, b.username + " just you");
			for (TestClient t : new TestClient[] { a, b })
			{
				TestClient.Reply w = t.receive(25);
				assertEquals(me, w.readInt());
				assertEquals("just you", w.readStr());
			}
			TestClient.Reply seen = mod.receive(25);
			seen.readInt();
			// A moderator in the room also gets the whisper, marked with its target.
			assertEquals("[>> " + b.username + "] just you", seen.readStr());
			assertNull(c.poll(25, 500));
			// write the chatlog out as its flush does
			TestServer.get().getGameMgr().getChatlogSvc().processQueue();
			// Three rows: the chat, the shout and the whisper. Only the whisper stores a receiver.
			TestServer.awaitInt(3, "SELECT COUNT(*) FROM chatlog WHERE room_id=" + roomId + " AND user_id=" + a.userId);
			TestServer.awaitInt(b.userId, "SELECT receiver_id FROM chatlog WHERE room_id=" + roomId + " AND message='just you'");
		}
	}

	@Test
	public void floodControlMutesFastTalkers() throws Exception
	{
		try (TestClient a = TestClient.login("flooder", TestClient.ROLE_USER);
				TestClient staff = TestClient.login("fastmod", TestClient.ROLE_MODERATOR))
		{
			a.enterNewRoom();
			staff.enterNewRoom();
			for (int i = 0; i < 4; i++)
			{
				a.send(52, "spam " + i);
				a.receive(24);
			}
			a.send(52, "one more");
			TestClient.Reply flood = a.receive(27);
			// Four messages pass and the fifth brings a mute of more than 25 seconds instead of a
			// chat.
			assertTrue(flood.readInt() > 25);
			assertNull(a.poll(24, 500));

			// staff without the floodcontrol right may talk fast
			for (int i = 0; i < 6; i++)
				staff.send(52, "fast " + i);
			for (int i = 0; i < 6; i++)
				assertNotNull(staff.receive(24));
			assertNull(staff.poll(27, 500));
		}
	}
}
