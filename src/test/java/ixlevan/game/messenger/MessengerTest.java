/*
 * Builds friendships straight in user_imbuddies, then drives several logged-in clients through the
 * messenger messages, reading replies field by field in wire order. update reads one
 * FriendListUpdate and reduces its first buddy to a string, so the presence test compares each
 * status change as plain text. Database effects are checked with assertAfterFlush.
 */
package ixlevan.game.messenger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestClient.Reply;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * The friend list over the socket: presence, requests, messages, invitations and following.
 */
public class MessengerTest
{
	/** Adds a user who is already friends with the given ones. */
	private static String userWithFriends(String prefix, String... friends)
	{
		String name = TestServer.addUser(prefix, TestClient.ROLE_USER);
		// One accepted row per friend, from the new user to the friend, is enough for both sides
		// to list each other.
		for (String f : friends)
			TestServer.sql("INSERT INTO user_imbuddies(user_id,user2_id,accepted) VALUES (" + TestServer.userId(name) + "," + TestServer.userId(f) + ",1)");
		return name;
	}

	/** The first buddy of a FriendListUpdate as "id online inRoom motto". */
	private static String update(TestClient c)
	{
		Reply r = c.receive(13);
		r.readInt();
		// Exactly one buddy per update is expected, so a batched update fails here.
		assertEquals(1, r.readInt());
		r.readInt();
		int id = r.readInt();
		r.readStr();
		r.readBool();
		// The online and in-room flags follow the name and a skipped bool. A skipped string and
		// bool then come before the motto.
		String s = id + " " + r.readBool() + " " + r.readBool();
		r.readStr();
		r.readBool();
		return s + " " + r.readStr();
	}

	@Test
	public void friendListFollowsPresence() throws Exception
	{
		String b = TestServer.addUser("fb", TestClient.ROLE_USER);
		String a = userWithFriends("fa", b);
		int aId = TestServer.userId(a);
		try (TestClient cb = TestClient.login(b))
		{
			cb.send(12);
			Reply init = cb.receive(12);
			for (int i = 0; i < 4; i++) init.readInt();
			init.readBool();
			// Before a logs in, the init reply lists a as the only friend, and as offline.
			assertEquals(1, init.readInt());
			assertEquals(aId, init.readInt());
			assertEquals(a, init.readStr());
			init.readBool();
			assertEquals(false, init.readBool());

			try (TestClient ca = TestClient.login(a))
			{
				assertEquals(aId + " true false ", update(cb));
				ca.send(484, "on the move");
				assertEquals(aId + " true false on the move", update(cb));
				ca.send(44, "M", "hd-180-1.ch-215-66");
				// A figure change also pushes an update, with the motto unchanged.
				assertEquals(aId + " true false on the move", update(cb));
				ca.enterNewRoom();
				// After a enters a room, b's message 15 brings the update showing a in a room.
				cb.send(15);
				assertEquals(aId + " true true on the move", update(cb));
			}
			// Leaving the inner try closes a's client, which sends b a final offline update.
			assertEquals(aId + " false false on the move", update(cb));
		}
	}

	@Test
	public void findRequestAcceptDeclineRemove() throws Exception
	{
		String off = TestServer.addUser("rqoff", TestClient.ROLE_USER);
		String blocker = TestServer.addUser("rqblock", TestClient.ROLE_USER);
		TestServer.sql("UPDATE users SET im_blockrequests=1 WHERE username='" + blocker + "'");
		try (TestClient a = TestClient.login("rqa", TestClient.ROLE_USER); TestClient b = TestClient.login("rqb", TestClient.ROLE_USER))
		{
			a.send(41, b.username);
			Reply search = a.receive(435);
			// The search reply starts with 0, then one result whose id is b's.
			assertEquals(0, search.readInt());
			assertEquals(1, search.readInt());
			assertEquals(b.userId, search.readInt());

			// to a receiver who is online: the request shows at once, and accepting makes both friends
			a.send(39, b.username);
			assertEquals(a.userId, b.receive(132).readInt());
			b.send(233);
			Reply requests = b.receive(314);
			assertEquals(1, requests.readInt());
			requests.readInt();
			assertEquals(a.userId, requests.readInt());
			// Message 37 with a count of 1 accepts the listed requester, and both sides then get
			// an online update of the other.
			b.send(37, 1, a.userId);
			assertEquals(b.userId + " true false ", update(a));
			assertEquals(a.userId + " true false ", update(b));
			TestServer.assertAfterFlush(1, "SELECT accepted FROM user_imbuddies WHERE user_id=" + a.userId + " AND user2_id=" + b.userId);
			b.send(233);
			assertEquals(0, b.receive(314).readInt());

			// to one who is offline: the request waits for the next login, and declining deletes it
			a.send(39, off);
			a.send(233);
			a.receive(314);
			// The request to an offline user is stored with accepted 0 until that user logs in.
			TestServer.assertAfterFlush(0, "SELECT accepted FROM user_imbuddies WHERE user_id=" + a.userId + " AND user2_id=" + TestServer.userId(off));
			try (TestClient c = TestClient.login(off))
			{
				c.send(233);
				Reply waiting = c.receive(314);
				assertEquals(1, waiting.readInt());
				waiting.readInt();
				assertEquals(a.userId, waiting.readInt());
				// Message 38 with 0, a count of 1 and the id declines the request, deleting the
				// row.
				c.send(38, 0, 1, a.userId);
				c.send(233);
				assertEquals(0, c.receive(314).readInt());
				TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM user_imbuddies WHERE user2_id=" + c.userId);
			}

			// one who blocks requests answers with the messenger error
			a.send(39, blocker);
			// The error reply carries 39, and no row is stored.
			assertEquals(39, a.receive(260).readInt());
			TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM user_imbuddies WHERE user2_id=" + TestServer.userId(blocker));

			// removing drops the friend from both lists
			a.send(40, 1, b.userId);
			Reply removed = b.receive(13);
			removed.readInt();
			removed.readInt();
			// b's update carries -1 before a's id, and afterwards a has no rows left.
			assertEquals(-1, removed.readInt());
			assertEquals(a.userId, removed.readInt());
			TestServer.assertAfterFlush(0, "SELECT COUNT(*) FROM user_imbuddies WHERE user_id=" + a.userId);
		}
	}

	@Test
	public void findNewFriendsPointsToABusyOpenRoom() throws Exception
	{
		try (TestClient a = TestClient.login("nf", TestClient.ROLE_USER))
		{
			TestServer.sql("UPDATE rooms SET users_now=3 WHERE id=" + TestClient.addRoom(a.userId));
			int roomId = 0;
			// A reply of 0 means no room was offered, so the loop retries up to 15 times, 500 ms
			// apart, about 7 seconds in all.
			for (int i = 0; i < 15 && roomId == 0; i++)
			{
				if (i > 0) Thread.sleep(500);
				a.send(490);
				roomId = a.receive(831).readInt();
			}
			// The offered room need not be the one seeded here; it only has to be open (state 0)
			// and have users.
			assertTrue(TestServer.queryInt("SELECT users_now FROM rooms WHERE state=0 AND id=" + roomId) > 0);
		}
	}

	@Test
	public void messagesAndInvitesReachOnlineFriendsOnly() throws Exception
	{
		String off = TestServer.addUser("imoff", TestClient.ROLE_USER);
		String stranger = TestServer.addUser("imnone", TestClient.ROLE_USER);
		String b = TestServer.addUser("imb", TestClient.ROLE_USER);
		try (TestClient cb = TestClient.login(b); TestClient ca = TestClient.login(userWithFriends("ima", b, off)))
		{
			ca.send(33, cb.userId, "hello there");
			Reply im = cb.receive(134);
			assertEquals(ca.userId, im.readInt());
			assertEquals("hello there", im.readStr());
			TestServer.assertAfterFlush("hello there", "SELECT message FROM user_imlog WHERE user_id=" + ca.userId + " AND receiver_id=" + cb.userId);

			// control characters, a pasted line break too, are dropped as in chat
			ca.send(33, cb.userId, "two\nlines");
			im = cb.receive(134);
			im.readInt();
			assertEquals("twolines", im.readStr());

			// Each pair is a receiver and the error code that 261 carries before that receiver's
			// id: 6 for a non-friend, 5 for an offline friend.
			for (int[] c : new int[][] { { TestServer.userId(stranger), 6 }, { TestServer.userId(off), 5 } })
			{
				ca.send(33, c[0], "anyone?");
				Reply error = ca.receive(261);
				assertEquals(c[1], error.readInt());
				assertEquals(c[0], error.readInt());
			}

			ca.send(34, 1, cb.userId, "join me");
			Reply invite = cb.receive(135);
			assertEquals(ca.userId, invite.readInt());
			assertEquals("join me", invite.readStr());
		}
	}

	@Test
	public void followFriendIntoHisRoom() throws Exception
	{
		String off = TestServer.addUser("flwoff", TestClient.ROLE_USER);
		String stranger = TestServer.addUser("flwnone", TestClient.ROLE_USER);
		String b = TestServer.addUser("flwb", TestClient.ROLE_USER);
		try (TestClient cb = TestClient.login(b); TestClient ca = TestClient.login(userWithFriends("flwa", b, off)))
		{
			// not a friend, offline, not in a room
			for (int[] c : new int[][] { { TestServer.userId(stranger), 0 }, { TestServer.userId(off), 1 }, { cb.userId, 2 } })
			{
				// Reply 349 gives 0 for a non-friend, 1 for an offline friend and 2 for a friend
				// not in a room.
				ca.send(262, c[0]);
				assertEquals(c[1], ca.receive(349).readInt());
			}

			int roomId = cb.enterNewRoom();
			ca.send(262, cb.userId);
			Reply forward = ca.receive(286);
			// Following a friend in a room answers 286 with false and the friend's room id. The
			// 390 that follows then enters that room, confirmed by 471.
			assertEquals(false, forward.readBool());
			assertEquals(roomId, forward.readInt());
			ca.send(390);
			Reply entered = ca.receive(471);
			entered.readBool();
			assertEquals(roomId, entered.readInt());
		}
	}
}
