/*
 * Runs the real server through TestServer and drives it over sockets with TestClient. The tests
 * check that the server answers a first message, that a ticket login reaches a session showing the
 * user's id and name, and that unknown or empty tickets end in a closed connection without a
 * login. They also check that a database pool with no free connection hands over one that is
 * returned while a caller waits.
 */
package ixlevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.storage.DatabaseConnection;
import ixlevan.storage.DatabaseConnectionPool;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The server boots and lets a client log in with its ticket, and nobody without one.
 */
public class ServerTest
{
	@Test
	public void bootsAndAnswers() throws Exception
	{
		// Starts the server on a fresh database on first use, so this test also works when run
		// alone.
		TestServer.get();
		try (TestClient client = new TestClient())
		{
			client.send(206);
			client.receive(257);
		}
	}

	@Test
	public void loginWithTicket() throws Exception
	{
		try (TestClient client = TestClient.login("login", TestClient.ROLE_USER))
		{
			client.send(7);
			TestClient.Reply user = client.receive(5);
			assertEquals(String.valueOf(client.userId), user.readStr());
			assertEquals(client.username, user.readStr());
		}
	}

	@Test
	public void unknownAndEmptyTicketsGetNoLogin() throws Exception
	{
		for (String ticket : new String[] { "no-such-ticket", "" })
		{
			try (TestClient client = new TestClient())
			{
				client.send(206);
				client.send(415, ticket);
				// Message 3 is the one TestClient.login waits for after the ticket, so its absence
				// within a second means no login took place.
				assertNull(client.poll(3, 1000));
				assertTrue(client.closedWithin(2000));
			}
		}
	}

	@Test
	public void fullPoolHandsOnAReturnedConnection() throws Exception
	{
		DatabaseConnectionPool pool = TestServer.get().getDb().getPool();
		List<DatabaseConnection> held = new ArrayList<DatabaseConnection>();
		// the update queue holds one connection, the test takes the others
		for (int i = 1; i < TestServer.get().getDb().getEndpoint().maxConnections; i++)
			held.add(pool.getConnection());
		Thread caller = Thread.currentThread();
		Thread releaser = new Thread(() ->
		{
			while (caller.getState() != Thread.State.TIMED_WAITING) Thread.yield();
			held.forEach(pool::releaseConnection);
		});
		releaser.start();
		DatabaseConnection conn = pool.getConnection();
		releaser.join();
		assertNotNull(conn);
		pool.releaseConnection(conn);
	}
}
