/*
 * Inserts a pet type, a pet item definition and a catalog page and product, then reloads the pet,
 * item and catalog managers. One user then buys a pet and takes it into a room. The purchase
 * carries name, breed and colour as newline-separated text and creates a user_pets row. Placing,
 * looking at and picking up the pet are checked in the replies and in that row's room_id and
 * respect.
 */
package ixlevan.game.pets;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * Buying a pet, its inventory, and placing, looking at, respecting and picking up a pet in a room.
 */
public class PetsTest
{
	/**
	 * PET_ITEM, PAGE and PRODUCT share one value but sit in different tables.
	 */
	private static final int TYPE = 1313, PET_ITEM = 13301, PAGE = 13301, PRODUCT = 13301;

	@Test
	public void buyPlaceRespectAndPickUpPet() throws Exception
	{
		TestServer.sql("INSERT INTO pet_types(id,sellable_breeds) VALUES (" + TYPE + ",4)");
		// The sprite ends in the type id, and the breeds request names the type by this sprite.
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,flags,class) VALUES (" + PET_ITEM + ",'a0 pet" + TYPE + "','S','misc.PetItem')");
		TestServer.sql("INSERT INTO catalog_pages(id,name,layout) VALUES (" + PAGE + ",'Pets 13','pets')");
		TestServer.sql("INSERT INTO catalog_products(id,page_id,code,definition_id,cost_credits) VALUES (" + PRODUCT + "," + PAGE + ",'pet13'," + PET_ITEM + ",20)");
		TestServer.get().getGameMgr().getPetMgr().reload();
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
		TestServer.get().getGameMgr().getCatalog().reload();

		try (TestClient client = TestClient.login("petowner", TestClient.ROLE_USER))
		{
			client.send(3007, "a0 pet" + TYPE);
			TestClient.Reply breeds = client.receive(827);
			assertEquals("a0 pet" + TYPE, breeds.readStr());
			assertEquals(4, breeds.readInt());
			client.send(42, "Rex13");
			// Reply 36 holds 0 for an accepted name and 2 for the one-letter name.
			assertEquals(0, client.receive(36).readInt());
			client.send(42, "R");
			assertEquals(2, client.receive(36).readInt());

			// Name, breed 2 and colour FFAA00 must all land in the new row.
			client.send(100, PAGE, PRODUCT, "Rex13\n2\nFFAA00");
			int petId = client.receive(603).readInt();
			client.receive(67);
			assertEquals("Rex13", TestServer.queryStr("SELECT name FROM user_pets WHERE owner_id=" + client.userId + " AND type_id=" + TYPE + " AND breed=2 AND color='FFAA00' AND id=" + petId));
			// 80 is what remains after the 20-credit product.
			TestServer.awaitInt(80, "SELECT credits FROM users WHERE id=" + client.userId);

			client.send(3000);
			TestClient.Reply inventory = client.receive(600);
			assertEquals(1, inventory.readInt());
			assertEquals(petId, inventory.readInt());

			int roomId = client.enterNewRoom();
			client.send(3002, petId, 5, 5);
			assertEquals(petId, client.receive(604).readInt());
			// The placed pet appears in the room's user list under its pet id.
			TestClient.Reply users = client.receive(28);
			assertEquals(1, users.readInt());
			assertEquals(petId, users.readInt());
			TestServer.awaitInt(roomId, "SELECT room_id FROM user_pets WHERE id=" + petId);

			client.send(3001, petId);
			TestClient.Reply info = client.receive(601);
			assertEquals(petId, info.readInt());
			assertEquals("Rex13", info.readStr());
			// Eight ints, a string and an int come before the owner id.
			for (int i = 0; i < 8; i++) info.readInt();
			info.readStr();
			info.readInt();
			assertEquals(client.userId, info.readInt());
			info.readInt();
			assertEquals(client.username, info.readStr());
			client.send(3004, petId);
			assertEquals(petId, client.receive(605).readInt());
			client.send(3005, petId);
			assertEquals(1, client.receive(606).readInt());

			client.send(3003, petId);
			assertEquals(petId, client.receive(603).readInt());
			TestServer.awaitInt(0, "SELECT room_id FROM user_pets WHERE id=" + petId);
			TestServer.awaitInt(1, "SELECT respect FROM user_pets WHERE id=" + petId);
		}
	}
}
