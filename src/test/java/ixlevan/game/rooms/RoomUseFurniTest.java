/*
 * Drives one client through the furniture a room offers and checks the states and moves it is told
 * about. Items and their definitions go straight into the database through helpers shared with
 * RoomAvatarTest, before the client enters, so the room loads them. Floor state changes arrive
 * batched and are read by floorState; wall items report through wallState after being placed with
 * a position string. Movement is checked by waiting until the avatar stands on a given tile and
 * looking at the steps on the way.
 */
package ixlevan.game.rooms;

import static ixlevan.game.rooms.RoomAvatarTest.def;
import static ixlevan.game.rooms.RoomAvatarTest.enter;
import static ixlevan.game.rooms.RoomAvatarTest.item;
import static ixlevan.game.rooms.RoomAvatarTest.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.TestClient;
import ixlevan.TestServer;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Using furniture: switches, gates, dice, random state, wheel, exchange, dimmer, teleporters, one-way doors, vending machines.
 */
public class RoomUseFurniTest
{
	/** Waits for the floor item's next batched state (473). */
	static String floorState(TestClient client, int itemId)
	{
		// Loops until the item shows up, reading past batches that do not carry it; once it is
		// found the rest of that batch is not read.
		while (true)
		{
			TestClient.Reply r = client.receive(473);
			// Each batch is a count followed by that many id and state pairs.
			for (int n = r.readInt(); n > 0; n--)
			{
				int id = r.readInt();
				String state = r.readStr();
				if (id == itemId)
					return state;
			}
		}
	}

	/** Waits for the wall item's next update (85) and returns its state. */
	static String wallState(TestClient client, int itemId, long millis)
	{
		// The wall item comes as space-separated text whose first token is the id and whose last
		// is the state.
		String[] item = RoomAvatarTest.wallItem(client.poll(85, millis)).split(" ");
		assertEquals(String.valueOf(itemId), item[0]);
		return item[item.length - 1];
	}

	@Test
	public void usesFurniture() throws Exception
	{
		String name = TestServer.addUser("player", TestClient.ROLE_USER);
		int uid = TestServer.userId(name);
		// The wall items are created outside the room and only put on the wall further down.
		int wallSwitch = item(def("I", "wall.SwitchStateItem", "3", 0), uid, 0, 0, 0, 0, "0", "");
		int wheel = item(def("I", "wall.WheelOfFortuneItem", "", 0), uid, 0, 0, 0, 0, "0", "");
		int dimmer = item(def("I", "wall.RoomDimmerItem", "", 0), uid, 0, 0, 0, 0, "", "");
		try (TestClient c = TestClient.login(name))
		{
			int roomId = TestClient.addRoom(c.userId);
			int lamp = item(def("S", "floor.SwitchStateItem", "2", 1), uid, roomId, 8, 3, 0, "0", "");
			int dice = item(def("S", "floor.DiceItem", "", 1), uid, roomId, 4, 4, 0, "0", "");
			int random = item(def("S", "floor.RandomStateItem", "5", 1), uid, roomId, 4, 6, 0, "0", "");
			int gate = item(def("S", "floor.GateItem", "2", 0), uid, roomId, 5, 5, 0, "0", "");
			int coin = item(def("S", "floor.CreditExchangeItem", "10", 0), uid, roomId, 9, 9, 0, "", "");
			int me = enter(c, roomId);

			c.send(392, lamp, 0);
			assertEquals("1", floorState(c, lamp));

			c.send(76, dice);
			// Rolling gives a face from 1 to 6, and closing the dice sets "0".
			int roll = Integer.parseInt(floorState(c, dice));
			assertTrue(roll >= 1 && roll <= 6);
			c.send(77, dice);
			assertEquals("0", floorState(c, dice));

			c.send(314, random);
			int state = Integer.parseInt(floorState(c, random));
			assertTrue(state >= 1 && state <= 4);

			// a closed gate blocks its tile; opened, the avatar walks onto it
			c.send(75, 5, 5);
			// Reads every update until none comes for 1.5 s; none may carry a move, so the avatar
			// stayed off the closed gate.
			for (TestClient.Reply r; (r = c.poll(34, 1500)) != null;)
				assertFalse(r.body().contains("mv "), r.body());
			c.send(392, gate, 0);
			assertEquals("1", floorState(c, gate));
			c.send(75, 5, 5);
			until(c, me, "5,5");

			c.send(183, coin);
			// The balance reaches 110.0 and the coin is removed from the room (94) and from the
			// database.
			assertEquals("110.0", c.receive(6).readStr());
			assertEquals(String.valueOf(coin), c.receive(94).readStr());
			TestServer.awaitInt(110, "SELECT credits FROM users WHERE id=" + uid);
			TestServer.awaitInt(0, "SELECT COUNT(*) FROM items WHERE id=" + coin);

			// Placing a wall item sends its id followed by a wall position; reply 83 confirms it.
			c.send(90, wallSwitch + " :w=1,1 l=1,1 r");
			c.receive(83);
			c.send(393, wallSwitch, 0);
			assertEquals("1", wallState(c, wallSwitch, 5000));

			c.send(90, wheel + " :w=2,2 l=2,2 r");
			c.receive(83);
			c.send(247, wheel);
			// The wheel first reports -1 while it spins, then a prize from 1 to 10 within 8 s.
			assertEquals("-1", wallState(c, wheel, 5000));
			int prize = Integer.parseInt(wallState(c, wheel, 8000));
			assertTrue(prize >= 1 && prize <= 10);

			c.send(90, dimmer + " :w=3,3 l=3,3 r");
			c.receive(83);
			// Drops replies already queued, so the presets reply that follows is the one just
			// asked for.
			c.clear();
			c.send(341);
			TestClient.Reply presets = c.receive(365);
			assertEquals(3, presets.readInt());
			assertEquals(1, presets.readInt());
			c.send(342, 2, 2, "#EA4532", 200);
			assertEquals("2,2,2,#EA4532,200", wallState(c, dimmer, 5000));
			c.send(343);
			// Only the first field changes, from 2 to 1.
			assertEquals("1,2,2,#EA4532,200", wallState(c, dimmer, 5000));

			// states are saved when the room unloads
			c.send(52, ":unload");
			c.receive(18);
			// The lamp and dimmer states are in the database only after the room unloads.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM items WHERE id=" + lamp + " AND state='1'");
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM items WHERE id=" + dimmer + " AND state='1,2,2,#EA4532,200'");
		}
	}

	@Test
	public void teleporterOneWayDoorAndVendingMachine() throws Exception
	{
		try (TestClient c = TestClient.login("traveller", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(c.userId);
			int teleDef = def("S", "floor.TeleporterItem", "", 0);
			// Each teleporter's data holds the other's id; teleA's is written after teleB exists,
			// since its id is only known then.
			int teleA = item(teleDef, c.userId, roomId, 5, 8, 2, "0", "");
			int teleB = item(teleDef, c.userId, roomId, 10, 8, 6, "0", String.valueOf(teleA));
			TestServer.sql("UPDATE items SET data='" + teleB + "' WHERE id=" + teleA);
			int door = item(def("S", "floor.OneWayDoorItem", "", 0), c.userId, roomId, 6, 11, 6, "0", "");
			int vending = item(def("S", "floor.VendingMachineItem", "5", 1), c.userId, roomId, 9, 3, 4, "0", "");
			int otherRoom = TestClient.addRoom(c.userId);
			int teleC = item(teleDef, c.userId, roomId, 11, 5, 6, "0", "");
			int teleD = item(teleDef, c.userId, otherRoom, 6, 6, 2, "0", String.valueOf(teleC));
			TestServer.sql("UPDATE items SET data='" + teleD + "' WHERE id=" + teleC);
			int me = enter(c, roomId);

			// use once to walk to the front, once more to go in; out at the other end in front of it
			c.send(392, teleA, 0);
			// The first use walks the avatar to the tile in front of the teleporter.
			until(c, me, "6,8");
			c.send(392, teleA, 0);
			List<String> steps = until(c, me, "9,8");
			assertTrue(steps.stream().anyMatch(s -> s.startsWith("10,8 ")), steps.toString());
			// Stepping out at 9,8 via 10,8 without passing 7,8 or 8,8 shows the avatar was moved,
			// not walked.
			assertFalse(steps.stream().anyMatch(s -> s.startsWith("7,8 ") || s.startsWith("8,8 ")), steps.toString());

			c.send(232, door);
			until(c, me, "5,11");
			c.send(232, door);
			// The second use takes the avatar through the door tile 6,11 to the far side.
			steps = until(c, me, "7,11");
			assertTrue(steps.stream().anyMatch(s -> s.startsWith("6,11 ")), steps.toString());

			c.send(392, vending, 0);
			until(c, me, "9,4");
			c.send(392, vending, 0);
			TestClient.Reply carry = c.receive(482);
			assertEquals(me, carry.readInt());
			// The carried value 5 is the vending definition's data.
			assertEquals(5, carry.readInt());

			// a teleporter linked to one in another room takes the avatar there
			c.send(392, teleC, 0);
			until(c, me, "10,5");
			c.send(392, teleC, 0);
			// arrived waits for the avatar in the other room, where it steps out of teleD at 6,6
			// to 7,6.
			until(c, RoomAvatarTest.arrived(c, otherRoom), "7,6");
		}
	}

	@Test
	public void randomTeleporter() throws Exception
	{
		try (TestClient c = TestClient.login("jumper", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(c.userId);
			int def = def("S", "floor.RandomTeleporterItem", "", 0);
			// Two random teleporters with empty data, so neither is linked to the other.
			int rt1 = item(def, c.userId, roomId, 5, 8, 2, "0", ""), rt2 = item(def, c.userId, roomId, 10, 8, 6, "0", "");
			int me = enter(c, roomId);
			c.send(392, rt1, 0);
			until(c, me, "6,8");
			c.send(392, rt1, 0);
			until(c, me, "9,8");

			// picked up while the avatar steps in, it lets the avatar go
			c.send(392, rt2, 0);
			// rt2 is picked up right after being used, and 94 confirms its removal.
			c.send(67, 2, rt2);
			c.receive(94);
			c.send(75, 7, 5);
			// Reaching 7,5 shows the avatar was not left stuck in the teleporter.
			until(c, me, "7,5");
		}
	}

	@Test
	public void opensGift() throws Exception
	{
		try (TestClient c = TestClient.login("receiver", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(c.userId);
			int bear = def("S", "", "", 1);
			// Picks a product id above every existing one and at least 12001, so the insert does
			// not collide.
			int product = TestServer.queryInt("SELECT GREATEST(COALESCE(MAX(id),0)+1,12001) FROM catalog_products");
			TestServer.sql("INSERT INTO catalog_products(id,page_id,code,definition_id,amount) VALUES (" + product + ",0,'bear_gift'," + bear + ",2)");
			TestServer.get().getGameMgr().getCatalog().reload();
			// The box's data names the product followed by a '/'.
			int box = item(def("S", "floor.PresentBoxItem", "", 1), c.userId, roomId, 6, 6, 0, "!for you", product + "/");
			c.enterRoom(roomId);

			c.send(78, box);
			TestClient.Reply opened = c.receive(129);
			assertEquals("s", opened.readStr());
			opened.readInt();
			assertEquals("bear_gift", opened.readStr());
			assertEquals(String.valueOf(box), c.receive(94).readStr());
			// The product's amount of 2 gives two bears, one reply each, both in the inventory
			// (room_id 0).
			c.receive(98);
			c.receive(98);
			TestServer.awaitInt(0, "SELECT COUNT(*) FROM items WHERE id=" + box);
			TestServer.awaitInt(2, "SELECT COUNT(*) FROM items WHERE definition_id=" + bear + " AND owner_id=" + c.userId + " AND room_id=0");
		}
	}
}
