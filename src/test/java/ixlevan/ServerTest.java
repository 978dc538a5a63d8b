package ixlevan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The server boots and lets a client log in with its ticket, and nobody without one.
 */
public class ServerTest
{
	@Test
	public void bootsAndAnswers() throws Exception
	{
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
				assertNull(client.poll(3, 1000));
				assertTrue(client.closedWithin(2000));
			}
		}
	}
}
