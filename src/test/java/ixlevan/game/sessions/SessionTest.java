/*
 * Covers a session's life over real sockets: login replies and stored state, refused logins, a
 * repeat login, ping timeouts and disconnects. The database checks use awaitInt, which waits for a
 * value rather than reading it once, because the server writes these rows on its own schedule.
 */
package ixlevan.game.sessions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Logging in, staying connected and leaving.
 */
public class SessionTest
{
	@Test
	public void loginLoadsProfileAndCredits() throws Exception
	{
		try (TestClient client = TestClient.login("profile", TestClient.ROLE_USER))
		{
			client.send(7);
			TestClient.Reply rights = client.receive(2);
			// Reply 2 must start with two zeros; reply 5 is only awaited.
			assertEquals(0, rights.readInt());
			assertEquals(0, rights.readInt());
			client.receive(5);
			client.send(8);
			// Reply 6 carries "100.0" and reply 438 carries 50.
			assertEquals("100.0", client.receive(6).readStr());
			assertEquals(50, client.receive(438).readInt());
			client.send(1817);
			client.receive(257);
			TestServer.awaitInt(1, "SELECT online FROM users WHERE id=" + client.userId);
			// There must be exactly one open access log row, with no logout time.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_accesslog WHERE logout IS NULL AND user_id=" + client.userId);
		}
	}

	@Test
	public void bannedAndLockedUsersAreRefusedAndSecondLoginEndsFirst() throws Exception
	{
		String banned = TestServer.addUser("banned", TestClient.ROLE_USER);
		// The ban expires a day later, so it is in force during the test.
		TestServer.sql("INSERT INTO moderation_bans(user_id,message,expires_at,issued_at) VALUES (" + TestServer.userId(banned)
				+ ",'go away',NOW() + INTERVAL 1 DAY,NOW())");
		try (TestClient client = new TestClient())
		{
			client.send(206);
			client.send(415, "ticket-" + banned);
			// The banned user gets 35 with the ban message and no 3 within 500 ms.
			assertEquals("go away", client.receive(35).readStr());
			assertNull(client.poll(3, 500));
		}

		// Role 7 has only the 'default' right, and access control is reloaded so the role is known
		// before login.
		TestServer.sql("INSERT INTO roles(id,name,level) VALUES (7,'Locked',1)");
		TestServer.sql("INSERT INTO role_rights(role_id,`right`) VALUES (7,'default')");
		TestServer.get().getGameMgr().getAccessCtrl().reload();
		String locked = TestServer.addUser("locked", 7);
		try (TestClient client = new TestClient())
		{
			client.send(206);
			client.send(415, "ticket-" + locked);
			assertNull(client.poll(3, 1000));
			// The locked user gets no 3 and the socket is closed within two seconds.
			assertTrue(client.closedWithin(2000));
		}

		String twice = TestServer.addUser("twice", TestClient.ROLE_USER);
		try (TestClient first = TestClient.login(twice); TestClient second = TestClient.login(twice))
		{
			// A second login by the same user closes the first socket. The second session still
			// answers, with one open log row and online set to 1.
			assertTrue(first.closedWithin(2000));
			second.send(7);
			second.receive(5);
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_accesslog WHERE logout IS NULL AND user_id=" + second.userId);
			assertEquals(1, TestServer.queryInt("SELECT online FROM users WHERE id=" + second.userId));
		}
	}

	@Test
	public void pingsLatencyAndLogout() throws Exception
	{
		// This client is opened outside the try so the finally block can close it.
		TestClient silent = TestClient.login("silent", TestClient.ROLE_USER);
		silent.answerPings = false;
		try (TestClient client = TestClient.login("pinged", TestClient.ROLE_USER))
		{
			client.send(315, 7);
			// Reply 354 echoes the number sent with 315.
			assertEquals(7, client.receive(354).readInt());

			silent.receive(50);
			// A client that ignores the ping is closed within six seconds, while one that answers
			// stays open.
			assertTrue(silent.closedWithin(6000));
			client.receive(50);
			assertFalse(client.closedWithin(0));
			TestServer.awaitInt(0, "SELECT online FROM users WHERE id=" + silent.userId);
			// The timed-out user is marked offline and has no session left on the server.
			assertNull(TestServer.get().getGameMgr().getSessionMgr().getSessionByUserId(silent.userId));
		}
		finally
		{
			silent.close();
		}
	}

	@Test
	public void closingTheSocketLogsOut() throws Exception
	{
		TestClient client = TestClient.login("leaver", TestClient.ROLE_USER);
		TestServer.awaitInt(1, "SELECT online FROM users WHERE id=" + client.userId);
		// lastonline is cleared so the later check proves logout wrote it again.
		TestServer.sql("UPDATE users SET lastonline=NULL WHERE id=" + client.userId);
		client.close();
		TestServer.awaitInt(0, "SELECT online FROM users WHERE id=" + client.userId);
		TestServer.awaitInt(1, "SELECT COUNT(*) FROM users WHERE lastonline IS NOT NULL AND id=" + client.userId);
		TestServer.awaitInt(0, "SELECT COUNT(*) FROM user_accesslog WHERE logout IS NULL AND user_id=" + client.userId);
		assertNull(TestServer.get().getGameMgr().getSessionMgr().getSessionByUserId(client.userId));
	}
}
