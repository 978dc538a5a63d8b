/*
 * Sends rcon commands as single UDP datagrams to loopback on the configured rcon port, then checks
 * their effect on logged-in test clients. Each command runs after a direct SQL change it should
 * pick up: servcast reaches both clients and is logged, while update_balance, update_badges and
 * update_inventory push fresh data to the user.
 */
package ixlevan.rcon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * A datagram from loopback on the rcon port runs its command.
 */
public class RconTest
{
	@Test
	public void servcastAndUserUpdates() throws Exception
	{
		try (TestClient admin = TestClient.login("rconadmin", TestClient.ROLE_ADMIN);
				TestClient user = TestClient.login("rconuser", TestClient.ROLE_USER))
		{
			// The issuer id and the message are separated by a tab.
			rcon("servcast " + admin.userId + "\tThe hotel closes soon");
			assertEquals("The hotel closes soon", user.receive(139).readStr());
			assertEquals("The hotel closes soon", admin.receive(139).readStr());
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM system_actionlog WHERE action='servcast' AND issuer_id=" + admin.userId);

			TestServer.sql("UPDATE users SET credits=777,pixels=55,pearls=9 WHERE id=" + user.userId);
			rcon("update_balance " + user.userId);
			assertEquals("777.0", user.receive(6).readStr());
			assertEquals(55, user.receive(438).readInt());
			TestClient.Reply points = user.receive(628);
			// Skips the four ints that come before the pearls value.
			for (int i = 0; i < 4; i++) points.readInt();
			assertEquals(9, points.readInt());

			TestServer.sql("INSERT INTO user_badges(user_id,badge) VALUES (" + user.userId + ",'ADM')");
			rcon("update_badges " + user.userId);
			TestClient.Reply badges = user.receive(229);
			assertEquals(1, badges.readInt());
			assertTrue(badges.body().contains("ADM"), badges.body());

			TestServer.sql("INSERT INTO itemdefinitions(id,sprite,flags) VALUES (9601,'rcon_box','S')");
			// Reloaded after the definition insert so that definition 9601 is known before an item
			// uses it.
			TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
			TestServer.sql("INSERT INTO items(definition_id,owner_id) VALUES (9601," + user.userId + ")");
			rcon("update_inventory " + user.userId);
			user.receive(101);
			// After the 101 notice, the test asks for the list with 404 and reads the 140 reply.
			user.send(404);
			TestClient.Reply list = user.receive(140);
			list.readStr();
			list.readInt();
			list.readInt();
			assertEquals(1, list.readInt());
		}
	}

	private static void rcon(String command) throws Exception
	{
		// ISO-8859-1 writes each char as one byte, so the tab and the ASCII text go over
		// unchanged.
		byte[] data = command.getBytes(StandardCharsets.ISO_8859_1);
		// Each command gets its own socket, which closes after the send without reading a reply.
		try (DatagramSocket socket = new DatagramSocket())
		{
			socket.send(new DatagramPacket(data, data.length, InetAddress.getLoopbackAddress(), TestServer.get().getProperties().getInt("rcon.port")));
		}
	}
}
