/*
 * Seeds one chair definition and gives users chair items through addItem. It then drives trades
 * between two clients in a shared room, checking the wire replies and the items' owner_id.
 * Ownership is checked to change only after both sides have accepted the current offers and both
 * have confirmed.
 */
package ixlevan.game.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The furni inventory, and trading between two users in a room.
 */
public class InventoryTradeTest
{
	private static final int CHAIR = 13101;

	@BeforeAll
	public static void definitions()
	{
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,sprite_id,flags,name) VALUES (" + CHAIR + ",'chair13',1301,'S','Chair')");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
	}

	private static int addItem(String username)
	{
		// Returns the generated item id; owner_id is looked up by username.
		return TestServer.sql("INSERT INTO items(definition_id,owner_id) VALUES (" + CHAIR + "," + TestServer.userId(username) + ")");
	}

	@Test
	public void furniInventoryListsOwnItems() throws Exception
	{
		String name = TestServer.addUser("inv", TestClient.ROLE_USER);
		int itemId = addItem(name);
		try (TestClient client = TestClient.login(name))
		{
			client.send(404);
			TestClient.Reply list = client.receive(140);
			// The list starts with strip type S and two skipped ints, then the count, then the
			// item's id, type S, its id again and sprite id 1301.
			assertEquals("S", list.readStr());
			list.readInt();
			list.readInt();
			assertEquals(1, list.readInt());
			assertEquals(itemId, list.readInt());
			assertEquals("S", list.readStr());
			assertEquals(itemId, list.readInt());
			assertEquals(1301, list.readInt());
		}
	}

	@Test
	public void tradeSwapsItemsOnlyAfterBothAcceptAndConfirm() throws Exception
	{
		String nameA = TestServer.addUser("tradea", TestClient.ROLE_USER), nameB = TestServer.addUser("tradeb", TestClient.ROLE_USER);
		int itemA = addItem(nameA), itemB = addItem(nameB);
		try (TestClient a = TestClient.login(nameA); TestClient b = TestClient.login(nameB))
		{
			int roomId = a.enterNewRoom();
			b.enterRoom(roomId);
			// The trade is opened with the other user's avatar id in the room, not the user id,
			// and both sides get 104.
			a.send(71, a.avatarId(b.userId));
			TestClient.Reply open = b.receive(104);
			assertEquals(a.userId, open.readInt());
			a.receive(104);

			a.send(72, itemA);
			b.receive(108);
			b.send(72, itemB);
			TestClient.Reply offers = a.receive(108);
			assertEquals(a.userId, offers.readInt());
			assertEquals(1, offers.readInt());
			assertEquals(itemA, offers.readInt());

			// Taking an item back and offering it again resets the accepts
			a.send(69);
			a.send(405, itemA);
			a.send(72, itemA);
			// b sees three updates, one each for the accept, the take-back (405) and the re-offer.
			// With a's accept reset, b's accept alone yields no 111.
			for (int i = 0; i < 3; i++) b.receive(108);
			b.send(69);
			assertNull(a.poll(111, 1000));

			a.send(69);
			b.receive(111);
			a.send(402);
			// With both accepted, one confirm (402) is not enough: there is no 112 and ownership
			// is unchanged.
			assertNull(b.poll(112, 500));
			assertEquals(a.userId, TestServer.queryInt("SELECT owner_id FROM items WHERE id=" + itemA));
			b.send(402);
			b.receive(112);
			TestServer.awaitInt(b.userId, "SELECT owner_id FROM items WHERE id=" + itemA);
			TestServer.awaitInt(a.userId, "SELECT owner_id FROM items WHERE id=" + itemB);
			assertEquals(itemB, a.receive(98).readInt());
			// a is told of the gained item (98) and of the lost one (99).
			assertEquals(itemA, a.receive(99).readInt());
		}
	}

	@Test
	public void closingATradeMovesNothing() throws Exception
	{
		String nameA = TestServer.addUser("closea", TestClient.ROLE_USER), nameB = TestServer.addUser("closeb", TestClient.ROLE_USER);
		int itemA = addItem(nameA);
		try (TestClient a = TestClient.login(nameA); TestClient b = TestClient.login(nameB))
		{
			int roomId = a.enterNewRoom();
			b.enterRoom(roomId);
			a.send(71, a.avatarId(b.userId));
			a.send(72, itemA);
			b.receive(108);
			b.send(70);
			// Closing (70) tells the other side through 110 with the closer's id. The accepts and
			// confirms sent afterwards move nothing.
			assertEquals(b.userId, a.receive(110).readInt());
			a.send(69);
			b.send(69);
			a.send(402);
			b.send(402);
			assertNull(a.poll(112, 1000));
			assertEquals(a.userId, TestServer.queryInt("SELECT owner_id FROM items WHERE id=" + itemA));
		}
	}
}
