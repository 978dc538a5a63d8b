package ixlevan.game.rooms.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Wired boxes are configured by the room owner and run their actions when their trigger fires.
 */
public class WiredTest
{
	/**
	 * The ids are fixed, so definitions() overwrites them on every run.
	 */
	private static final int SAYS = 1401, ON_ITEM = 1402, SHOW = 1403, RESTORE = 1404, SWITCH = 1405, PAD = 1406, CREDITS = 1407,
			ENTERS = 1408, KICK = 1409, STEP_ON = 1410, TELEPORT = 1411, STEP_OFF = 1412, MOVE = 1413, TOGGLES = 1414, TOGGLE = 1415,
			REPEAT = 1416, RESET = 1417, TIMER_RESET = 1418, HAVE_USER = 1419;

	@BeforeAll
	static void definitions()
	{
		def(SAYS, "S", "wired.triggers.UserSaysPhraseTrigger", "");
		def(ON_ITEM, "S", "wired.conditions.UserOnItemCondition", "");
		def(SHOW, "S", "wired.actions.ShowMessageAction", "");
		def(RESTORE, "S", "wired.actions.RestoreItemToSnapshotAction", "");
		def(SWITCH, "S", "floor.SwitchStateItem", "2");
		// No class and flag O: a plain item the avatar can stand on.
		def(PAD, "SO", "", "");
		def(CREDITS, "S", "wired.actions.GiveCreditsAction", "");
		def(ENTERS, "S", "wired.triggers.UserEntersRoomTrigger", "");
		def(KICK, "S", "wired.actions.KickUserAction", "");
		def(STEP_ON, "S", "wired.triggers.UserStepsOnItemTrigger", "");
		def(TELEPORT, "S", "wired.actions.TeleportToItemAction", "");
		def(STEP_OFF, "S", "wired.triggers.UserStepsOffItemTrigger", "");
		def(MOVE, "S", "wired.actions.MoveRotateItemAction", "");
		def(TOGGLES, "S", "wired.triggers.UserTogglesItemTrigger", "");
		def(TOGGLE, "S", "wired.actions.ToggleItemAction", "");
		def(REPEAT, "S", "wired.triggers.RepeatTrigger", "");
		def(RESET, "S", "wired.actions.ResetTimerAction", "");
		def(TIMER_RESET, "S", "wired.triggers.TimerResetTrigger", "");
		def(HAVE_USER, "S", "wired.conditions.ItemsHaveUserCondition", "");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
	}

	@Test
	public void configureAndReload() throws Exception
	{
		try (TestClient owner = TestClient.login("wiredcfg", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(owner.userId);
			int trigger = item(room, SAYS, 6, 6, ""), condition = item(room, ON_ITEM, 6, 6, ""), action = item(room, SHOW, 6, 6, "");
			int restore = item(room, RESTORE, 7, 7, ""), lamp = item(room, SWITCH, 8, 8, "");
			owner.enterRoom(room);

			owner.send(392, trigger, 0);
			owner.receive(650);
			// Each save packet carries the box id, its ints, its text and its selected items. The
			// dialogs read after the reload must give the same values back.
			owner.send(3050, trigger, 1, 1, "open sesame", 1, lamp, 0);
			owner.send(3052, condition, 0, "", 1, lamp, 0);
			owner.send(3051, action, 0, "welcome", 0, 2, 0);
			owner.send(3051, restore, 3, 1, 1, 1, "", 1, lamp, 0, 0);
			// 3054 records the selected items' current states into the box's data as "mem".
			owner.send(3054, restore);
			owner.send(52, ":unload");
			owner.receive(18);

			// Saved with the items when the room unloads, and read back when it loads again
			TestServer.await(() -> TestServer.queryStr("SELECT data FROM items WHERE id=" + restore).contains("\"mem\":[[" + lamp + ","));
			owner.enterRoom(room);
			owner.send(392, trigger, 0);
			TestClient.Reply dialog = owner.receive(650);
			dialog.readInt();
			dialog.readInt();
			assertEquals(1, dialog.readInt());
			assertEquals(lamp, dialog.readInt());
			dialog.readInt();
			assertEquals(trigger, dialog.readInt());
			assertEquals("open sesame", dialog.readStr());
			assertEquals(1, dialog.readInt());
			assertEquals(1, dialog.readInt());

			owner.send(392, action, 0);
			dialog = owner.receive(651);
			// Dialog fields are found by position, so any change to the dialog layout moves these
			// offsets.
			for (int i = 0; i < 5; i++) dialog.readInt();
			assertEquals("welcome", dialog.readStr());
			for (int i = 0; i < 3; i++) dialog.readInt();
			assertEquals(2, dialog.readInt());

			owner.send(392, condition, 0);
			dialog = owner.receive(652);
			dialog.readInt();
			dialog.readInt();
			assertEquals(1, dialog.readInt());
			assertEquals(lamp, dialog.readInt());
		}
	}

	@Test
	public void phraseWithConditionRunsActions() throws Exception
	{
		try (TestClient owner = TestClient.login("wiredsay", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(owner.userId);
			int pad = item(room, PAD, 8, 8, "");
			item(room, SAYS, 6, 6, "{\"txt\":\"abracadabra\"}");
			item(room, ON_ITEM, 6, 6, "{\"ids\":[" + pad + "]}");
			item(room, SHOW, 6, 6, "{\"txt\":\"magic!\"}");
			// The credits action gives its "txt" amount: 5 on top of 100 makes 105.
			item(room, CREDITS, 6, 6, "{\"txt\":\"5\",\"del\":2}");
			owner.enterRoom(room);

			// Off the pad the condition fails: the phrase is swallowed and nothing runs
			owner.send(52, "abracadabra");
			// The speaker gets the phrase back as a whisper (25). With the condition failing,
			// nothing else follows, not even normal talk (24).
			assertEquals("abracadabra", whisper(owner.receive(25)));
			assertNull(owner.poll(25, 1500));
			assertNull(owner.poll(24, 0));

			walk(owner, room, 8, 8);
			owner.send(52, "abracadabra");
			assertEquals("abracadabra", whisper(owner.receive(25)));
			assertEquals("magic!", whisper(owner.receive(25)));
			assertEquals("105.0", owner.receive(6).readStr());
			TestServer.awaitInt(105, "SELECT credits FROM users WHERE id=" + owner.userId);
		}
	}

	@Test
	public void itemsHaveUserCountsUsersOnThem() throws Exception
	{
		try (TestClient owner = TestClient.login("wiredpet", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(owner.userId);
			int pad = item(room, PAD, 8, 8, "");
			item(room, SAYS, 6, 6, "{\"txt\":\"anyone there\"}");
			item(room, HAVE_USER, 6, 6, "{\"ids\":[" + pad + "]}");
			item(room, SHOW, 6, 6, "{\"txt\":\"someone!\"}");
			// Only a pet stands on the pad, and this condition counts only users.
			int pet = TestServer.sql("INSERT INTO user_pets(owner_id,room_id,name,type_id,x,y) VALUES (" + owner.userId + "," + room + ",'Pad14',0,8,8)");
			owner.enterRoom(room);

			// Only a pet on the pad: the condition fails
			owner.send(52, "anyone there");
			assertEquals("anyone there", whisper(owner.receive(25)));
			assertNull(owner.poll(25, 1500));

			// The pet picked up and the user on the pad: it passes
			owner.send(3003, pet);
			walk(owner, room, 8, 8);
			owner.send(52, "anyone there");
			assertEquals("anyone there", whisper(owner.receive(25)));
			assertEquals("someone!", whisper(owner.receive(25)));
		}
	}

	@Test
	public void itemTriggersRunItemActions() throws Exception
	{
		try (TestClient owner = TestClient.login("wireditem", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(owner.userId);
			int from = item(room, PAD, 6, 3, ""), to = item(room, PAD, 10, 10, ""), box = item(room, PAD, 9, 2, "");
			int lever = item(room, SWITCH, 11, 13, ""), lamp = item(room, SWITCH, 10, 13, ""), crate = item(room, PAD, 4, 12, "");
			int bulb = item(room, SWITCH, 9, 13, "");
			item(room, ENTERS, 4, 1, "");
			item(room, KICK, 4, 1, "");
			item(room, STEP_ON, 5, 1, "{\"ids\":[" + from + "]}");
			item(room, TELEPORT, 5, 1, "{\"ids\":[" + to + "]}");
			item(room, STEP_OFF, 6, 1, "{\"ids\":[" + to + "]}");
			item(room, MOVE, 6, 1, "{\"ids\":[" + box + "],\"prm\":[6,0]}");
			item(room, TOGGLES, 7, 1, "{\"ids\":[" + lever + "]}");
			item(room, TOGGLE, 7, 1, "{\"ids\":[" + lamp + "]}");
			item(room, RESET, 7, 1, "");
			item(room, TIMER_RESET, 9, 1, "{\"prm\":[2]}");
			item(room, TOGGLE, 9, 1, "{\"ids\":[" + bulb + "]}");
			item(room, REPEAT, 8, 1, "{\"prm\":[2]}");
			item(room, MOVE, 8, 1, "{\"ids\":[" + crate + "],\"prm\":[5,0]}");
			owner.enterRoom(room);

			// The repeat timer moves the crate one tile east
			assertEquals(java.util.Arrays.asList(4, 12, 5, 12), slide(owner, crate));

			// Entering (a trigger fires at most once in 500 ms): the owner stays, a visitor is kicked
			try (TestClient visitor = TestClient.login("wiredvisit", TestClient.ROLE_USER))
			{
				visitor.send(391, room, "");
				visitor.receive(18);
			}
			// The owner entered the room before the visitor and is not sent out.
			assertNull(owner.poll(18, 0));

			// Stepping on one pad teleports to the other; stepping off that one moves the box south
			walk(owner, room, 6, 3);
			// The room map hands out one object per tile, so tiles are compared by identity.
			TestServer.await(() -> tile(room, owner.userId) == server(room).getMap().getTile(10, 10));
			owner.send(75, 10, 9);
			// Stepping from 10,10 to 10,9 leaves the pad, and the box moves from 9,2 to 9,3.
			assertEquals(java.util.Arrays.asList(9, 2, 9, 3), slide(owner, box));

			// Toggling the lever toggles the lamp and resets the timer, which a second later toggles the bulb
			owner.send(392, lever, 0);
			state(owner, lamp, "1");
			// Toggling the lever resets the timer, so right after the lamp changes the bulb has
			// not been toggled yet.
			assertNotEquals("1", server(room).getItem(bulb).state);
			state(owner, bulb, "1");
		}
	}

	/** Reads the text of a whisper. */
	private static String whisper(TestClient.Reply reply)
	{
		// The leading int is skipped; the text follows it.
		reply.readInt();
		return reply.readStr();
	}

	/** Waits for an item to slide, and returns from x, y and to x, y. */
	static java.util.List<Integer> slide(TestClient client, int itemId)
	{
		while (true)
		{
			TestClient.Reply r = client.receive(230);
			// Reply 230 reads from x, y, to x, y and one int, then the item id. Slides of other
			// items are skipped.
			int fx = r.readInt(), fy = r.readInt(), tx = r.readInt(), ty = r.readInt();
			r.readInt();
			if (r.readInt() == itemId) return java.util.Arrays.asList(fx, fy, tx, ty);
		}
	}

	/** Waits until the client is told that an item has the given state. */
	static void state(TestClient client, int itemId, String state)
	{
		while (true)
		{
			TestClient.Reply r = client.receive(473);
			for (int n = r.readInt(); n > 0; n--)
			{
				// Both sides of the single & are always evaluated, so the state is read for every
				// pair. With && a wrong id would skip that read and put the next id out of place.
				if (r.readInt() == itemId & r.readStr().equals(state)) return;
			}
		}
	}

	static ixlevan.game.rooms.instance.RoomInstance server(int room)
	{
		return TestServer.get().getGameMgr().getRoomMgr().getRoomInstance(room, false);
	}

	static ixlevan.game.rooms.instance.RoomTile tile(int room, int userId)
	{
		return server(room).getUserByUserId(userId).getTile();
	}

	/** Walks the client's avatar to a tile and waits until it stands there. */
	static void walk(TestClient client, int room, int x, int y) throws Exception
	{
		client.send(75, x, y);
		// The avatar must stand on the very tile object the room map holds for x, y.
		TestServer.await(() -> tile(room, client.userId) == server(room).getMap().getTile(x, y));
	}

	/** Adds an item definition; the server must reload its definitions after. */
	static void def(int id, String flags, String cls, String data)
	{
		// REPLACE overwrites a definition left by an earlier run. The sprite name is "i" followed
		// by the id.
		TestServer.sql("REPLACE INTO itemdefinitions (id, sprite, sprite_id, flags, data, class) VALUES (" + id + ", 'i" + id + "', " + id
				+ ", '" + flags + "', '" + data + "', '" + cls + "')");
	}

	/** Puts an item in a room; a wired item's settings are its data. */
	static int item(int room, int definition, int x, int y, String data)
	{
		// Items are put at z 0 and rotation 0 with owner 0. The settings in data go in as given,
		// and the new row's id is returned.
		return TestServer.sql("INSERT INTO items (definition_id, owner_id, room_id, x, y, z, rotation, data) VALUES ("
				+ definition + ", 0, " + room + ", " + x + ", " + y + ", 0, 0, '" + data + "')");
	}
}
