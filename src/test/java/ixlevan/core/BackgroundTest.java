package ixlevan.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;

/**
 * The stats monitor gathers its figures, and a clean shutdown ends the sessions and saves what they hold.
 * Runs after every other test class (see junit-platform.properties), as it stops the shared server.
 */
@Order(Integer.MAX_VALUE)
public class BackgroundTest
{
	@Test
	public void statsAndCleanShutdown() throws Exception
	{
		ixlevan.System system = TestServer.get();
		// Both figures stay 0 until the monitor has gathered once.
		TestServer.await(() -> SystemStats.memoryUsage > 0 && SystemStats.dbConnections > 0);

		String name = TestServer.addUser("shutdown", TestClient.ROLE_USER);
		TestServer.sql("INSERT INTO user_badges(user_id,badge) VALUES (" + TestServer.userId(name) + ",'BYE')");
		TestClient client = TestClient.login(name);
		client.enterNewRoom();
		// Puts badge BYE in slot 1; only the save on shutdown makes slot 1 reach the table.
		client.send(158, 1, "BYE");
		client.say("last words");

		// This stops the shared server for good, which is why the class runs last. The checks
		// below do not wait, so they rely on stop having saved the sessions before it returns.
		system.stop("test");
		assertTrue(client.closedWithin(2000));
		assertEquals(0, TestServer.queryInt("SELECT online FROM users WHERE id=" + client.userId));
		assertEquals(1, TestServer.queryInt("SELECT COUNT(*) FROM user_accesslog WHERE logout IS NOT NULL AND user_id=" + client.userId));
		assertEquals(1, TestServer.queryInt("SELECT slot FROM user_badges WHERE badge='BYE' AND user_id=" + client.userId));
		assertEquals(1, TestServer.queryInt("SELECT COUNT(*) FROM user_roomvisits WHERE `exit` IS NOT NULL AND user_id=" + client.userId));
		// the chatlog thread writes its last lines as it ends
		TestServer.awaitInt(1, "SELECT COUNT(*) FROM chatlog WHERE message='last words' AND user_id=" + client.userId);
	}
}
