/*
 * Drives several logged-in clients against the test server to check what a room owner can do to
 * others. Each test creates or enters a room, sends requests by message id and waits for the
 * replies each side should see, then polls the database until the change is saved. poll with a
 * timeout asserts that a reply does not come.
 */
package ixlevan.game.rooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestClient.Reply;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * What the people in charge of a room do to others: the doorbell, rights, kicks and bans.
 */
public class RoomRightsTest
{
	@Test
	public void doorbellLetsInOrRefuses() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER);
				TestClient other = TestClient.login("other", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			// With state 1, a visitor's entry goes through the doorbell, as the steps below show.
			TestServer.sql("UPDATE rooms SET state=1 WHERE id=" + roomId);

			// Nobody inside hears the bell.
			guest.send(391, roomId, "");
			guest.receive(131);
			guest.receive(18);

			owner.enterRoom(roomId);
			guest.send(391, roomId, "");
			assertEquals("", guest.receive(91).readStr());
			assertEquals(guest.username, owner.receive(91).readStr());
			// The guest is not let in while the owner has not answered.
			assertNull(guest.poll(69, 300));
			// The owner answers with the guest's name and 'A' to admit; '@' refuses the other
			// visitor below.
			owner.send(98, guest.username, 'A');
			guest.receive(41);
			// Being let in does not load the room; the guest still has to ask for it before the
			// model name arrives.
			guest.send(59, roomId);
			assertEquals("model_a", guest.receive(69).readStr());
			assertTrue(owner.receive(28).body().contains(guest.username));

			other.send(391, roomId, "");
			other.receive(91);
			owner.send(98, other.username, '@');
			other.receive(131);
			other.send(59, roomId);
			assertNull(other.poll(69, 300));
		}
	}

	@Test
	public void assignAndRemoveRights() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = owner.enterNewRoom();
			guest.enterRoom(roomId);
			String rights = "SELECT COUNT(*) FROM room_rights WHERE room_id=" + roomId + " AND user_id=" + guest.userId;

			// Granting rights is sent with the guest's user id; the owner gets the room, user id
			// and name back, and the guest is told separately.
			owner.send(96, guest.userId);
			Reply added = owner.receive(510);
			assertEquals(roomId, added.readInt());
			assertEquals(guest.userId, added.readInt());
			assertEquals(guest.username, added.readStr());
			guest.receive(42);
			TestServer.awaitInt(1, rights);

			// Removal takes a count and then the user ids, here one id.
			owner.send(97, 1, guest.userId);
			Reply removed = owner.receive(511);
			assertEquals(roomId, removed.readInt());
			assertEquals(guest.userId, removed.readInt());
			guest.receive(43);
			TestServer.awaitInt(0, rights);
		}
	}

	@Test
	public void kickAndBan() throws Exception
	{
		try (TestClient owner = TestClient.login("owner", TestClient.ROLE_USER);
				TestClient guest = TestClient.login("guest", TestClient.ROLE_USER))
		{
			int roomId = owner.enterNewRoom();
			guest.enterRoom(roomId);

			// A guest without rights cannot kick.
			guest.send(95, owner.userId);
			// The owner gets no reply 18 within 300 ms, so the kick was not carried out.
			assertNull(owner.poll(18, 300));

			owner.send(95, guest.userId);
			guest.receive(18);
			owner.receive(29);
			guest.enterRoom(roomId);

			// After the ban the guest is sent out, and trying to enter again brings reply 224 with
			// 4 and no room model.
			owner.send(320, guest.userId);
			guest.receive(18);
			guest.send(391, roomId, "");
			assertEquals(4, guest.receive(224).readInt());
			assertNull(guest.poll(69, 300));
		}
	}
}
