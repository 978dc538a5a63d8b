/*
 * Drives a moderator and a user through the server over TestClient sessions and checks both the
 * replies and the database rows. A user's call for help becomes a ticket that the moderator is
 * told about and can pick, release, read the chat log of and close. The moderator can also look up
 * users, rooms and logs, and send cautions, kicks, room changes and bans. A regular user sending
 * the same messages gets nothing back. Chat is written out by hand through say before any log is
 * read.
 */
package ixlevan.game.moderation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Calls for help reach the moderators, who handle them as tickets, look users and rooms up and act on them.
 */
public class ModerationTest
{
	@Test
	public void callForHelpReachesModerators() throws Exception
	{
		// try-with-resources closes both sessions at the end, also when an assertion fails.
		try (TestClient mod = TestClient.login("cfhmod", TestClient.ROLE_MODERATOR);
				TestClient user = TestClient.login("cfhuser", TestClient.ROLE_USER))
		{
			int roomId = user.enterNewRoom();
			// Reply 321 to the caller holds 0 when the call is taken, and the moderator's 530
			// carries the new ticket id followed by 1.
			user.send(453, "help me", 0, 2, 0);
			assertEquals(0, user.receive(321).readInt());
			TestClient.Reply issue = mod.receive(530);
			int ticketId = issue.readInt();
			assertEquals(1, issue.readInt());
			// The stored ticket must name the room the caller stood in, keep the call text and
			// start at status 0.
			assertEquals(roomId, TestServer.queryInt("SELECT room_id FROM moderation_tickets WHERE id=" + ticketId + " AND message='help me' AND status=0"));

			// one open ticket at a time
			user.send(453, "again", 0, 2, 0);
			// A second call while the first is still open gets 1 instead of 0.
			assertEquals(1, user.receive(321).readInt());

			// Message 238 from the caller, answered with 320, sends the moderator the same ticket
			// id with 0 and moves the stored status to 5.
			user.send(238);
			user.receive(320);
			issue = mod.receive(530);
			assertEquals(ticketId, issue.readInt());
			assertEquals(0, issue.readInt());
			// awaitInt waits for the value instead of reading it once.
			TestServer.awaitInt(5, "SELECT status FROM moderation_tickets WHERE id=" + ticketId);
		}
	}

	@Test
	public void pickReleaseCloseAndChatlogOfTickets() throws Exception
	{
		try (TestClient mod = TestClient.login("tmod", TestClient.ROLE_MODERATOR);
				TestClient user = TestClient.login("tuser", TestClient.ROLE_USER))
		{
			user.enterNewRoom();
			// Chatting first gives the ticket's chat log a line to show.
			say(user, "someone is mean");
			user.send(453, "report", 0, 1, 0);
			int ticketId = mod.receive(530).readInt();

			// After picking, 530 comes back with 2, and the row records this moderator as picker
			// with status 1.
			mod.send(450, 1, ticketId);
			TestClient.Reply picked = mod.receive(530);
			picked.readInt();
			assertEquals(2, picked.readInt());
			TestServer.awaitInt(1, "SELECT status FROM moderation_tickets WHERE picker_id=" + mod.userId + " AND id=" + ticketId);

			// Releasing sets picker_id back to 0 and status to 0, so the ticket can be picked
			// again below.
			mod.send(451, 1, ticketId);
			mod.receive(530);
			TestServer.awaitInt(0, "SELECT status FROM moderation_tickets WHERE picker_id=0 AND id=" + ticketId);

			mod.send(450, 1, ticketId);
			mod.receive(530);
			// opened ten minutes after the call, the log still holds the chat before it
			TestServer.sql("UPDATE chatlog SET timestamp=timestamp - INTERVAL 10 MINUTE WHERE user_id=" + user.userId);
			// The ticket held in the server is moved back by the same 600000 ms, so the chat still
			// comes before the call.
			TestServer.get().getGameMgr().getModerationCenter().getTicket(ticketId).timestamp -= 10 * 60 * 1000;
			mod.send(457, ticketId);
			TestClient.Reply log = mod.receive(534);
			assertTrue(log.body().contains("someone is mean"), log.body());

			// Closing with 2 tells the caller 2 in 540 and leaves the row at STATUS_ABUSIVE.
			mod.send(452, 2, 0, ticketId);
			assertEquals(2, user.receive(540).readInt());
			TestServer.awaitInt(ModerationTicket.STATUS_ABUSIVE, "SELECT status FROM moderation_tickets WHERE id=" + ticketId);
		}
	}

	@Test
	public void moderatorLookUps() throws Exception
	{
		try (TestClient mod = TestClient.login("lmod", TestClient.ROLE_MODERATOR);
				TestClient user = TestClient.login("luser", TestClient.ROLE_USER))
		{
			int roomId = user.enterNewRoom();
			say(user, "hello world");
			// The visit row must exist before the visits lookup expects a count of 1.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_roomvisits WHERE user_id=" + user.userId);

			mod.send(454, user.userId);
			TestClient.Reply info = mod.receive(533);
			assertEquals(user.userId, info.readInt());
			assertEquals(user.username, info.readStr());

			mod.send(455, user.userId);
			TestClient.Reply userLog = mod.receive(536);
			assertTrue(userLog.body().contains("hello world"), userLog.body());

			// The room log request sends 0 before the room id; both logs must hold the line said
			// above.
			mod.send(456, 0, roomId);
			TestClient.Reply roomLog = mod.receive(535);
			assertTrue(roomLog.body().contains("hello world"), roomLog.body());

			// The visits reply holds the user id, a name string skipped here, then the visit
			// count, 1.
			mod.send(458, user.userId);
			TestClient.Reply visits = mod.receive(537);
			assertEquals(user.userId, visits.readInt());
			visits.readStr();
			assertEquals(1, visits.readInt());

			mod.send(459, roomId);
			TestClient.Reply room = mod.receive(538);
			assertEquals(roomId, room.readInt());
			assertEquals(1, room.readInt());
			assertTrue(room.readBool());

			// a regular user gets none of it
			user.send(454, mod.userId);
			user.send(459, roomId);
			assertNull(user.poll(533, 500));
			assertNull(user.poll(538, 100));
		}
	}

	@Test
	public void moderatorActions() throws Exception
	{
		try (TestClient mod = TestClient.login("amod", TestClient.ROLE_MODERATOR);
				TestClient user = TestClient.login("auser", TestClient.ROLE_USER);
				TestClient other = TestClient.login("aother", TestClient.ROLE_USER))
		{
			int roomId = user.enterNewRoom();
			mod.enterRoom(roomId);

			// Messages 461 and 462 both reach the user as 139 with the text unchanged; 200 with 0
			// and 3 sends one to the room.
			mod.send(461, user.userId, "first warning");
			assertEquals("first warning", user.receive(139).readStr());
			mod.send(462, user.userId, "a word");
			assertEquals("a word", user.receive(139).readStr());
			mod.send(200, 0, 3, "calm down all");
			assertEquals("calm down all", user.receive(139).readStr());
			// Exactly one 'caution' row is logged for this moderator and user after these three
			// messages.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM system_actionlog WHERE issuer_id=" + mod.userId + " AND action='caution' AND target_id=" + user.userId);

			// a regular user is refused
			other.send(461, user.userId, "fake");
			other.send(464, user.userId, "fake", 2);
			assertNull(user.poll(139, 500));

			// 463 takes the user out of the room (18) and then shows the text.
			mod.send(463, user.userId, "out");
			user.receive(18);
			assertEquals("out", user.receive(139).readStr());

			// The room's state becomes 1 and its name is replaced with the fixed text.
			mod.send(460, roomId, true, true, false);
			TestServer.awaitInt(1, "SELECT state FROM rooms WHERE id=" + roomId);
			assertEquals("Unacceptable to Hotel Management", TestServer.queryStr("SELECT name FROM rooms WHERE id=" + roomId));

			// 464 with 2 ends the user's connection within 3 s and records one ban issued by this
			// moderator.
			mod.send(464, user.userId, "bye", 2);
			assertTrue(user.closedWithin(3000));
			assertEquals(1, TestServer.queryInt("SELECT COUNT(*) FROM moderation_bans WHERE user_id=" + user.userId + " AND issued_by=" + mod.userId));
		}
	}

	/** Chats in the room and writes the chatlog out as its flush does. */
	private static void say(TestClient client, String text) throws Exception
	{
		client.say(text);
		// processQueue writes the queued chat now, so chatlog queries made right after can see it.
		TestServer.get().getGameMgr().getChatlogSvc().processQueue();
	}
}
