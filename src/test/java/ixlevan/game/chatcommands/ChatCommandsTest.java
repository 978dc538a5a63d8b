/*
 * Runs chat commands through real sessions and checks their effect in two places. One is the
 * socket replies, matched by type and text with expect. The other is the server's in-memory
 * objects reached through GAME, such as room users and room info. Each test logs in clients of
 * different roles and places them in a room, since commands are typed as chat there. It waits for
 * later effects with TestServer.await or the database await helpers.
 */
package ixlevan.game.chatcommands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import ixlevan.TestClient;
import ixlevan.TestServer;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.instance.RoomUser;

import org.junit.jupiter.api.Test;

/**
 * Chat commands typed in a room run for users with their right, and tell the usage when an argument is missing.
 */
public class ChatCommandsTest
{
	private static final GameManager GAME = TestServer.get().getGameMgr();

	@Test
	public void coreAndRoomCommands() throws Exception
	{
		// sql returns the generated key, which is used here as the song id that the disk
		// definition's data points to.
		int song = TestServer.sql("INSERT INTO songs(title,artist,data,length) VALUES ('Tune','Band','',60)");
		TestServer.sql("INSERT INTO itemdefinitions(id,sprite,flags,data,class) VALUES (9501,'roller','S','','floor.RollerItem'),"
				+ "(9502,'jukebox','S','5','floor.JukeboxItem'),(9503,'disk','S','" + song + "','floor.SongDiskItem'),(9504,'chair','S','','')");
		GAME.getItemMgr().reloadDefinitions();
		GAME.getMusicMgr().reload();

		try (TestClient owner = TestClient.login("cmdowner", TestClient.ROLE_ADMIN);
				TestClient guest = TestClient.login("cmdguest", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(owner.userId);
			int disk = TestServer.sql("INSERT INTO items(definition_id) VALUES (9503)");
			// The jukebox's data holds the disk item id, which is how :skip later finds Tune by
			// Band.
			TestServer.sql("INSERT INTO items(definition_id,room_id,x,y,z,rotation,data) VALUES (9501," + roomId + ",11,13,0,2,''),"
					+ "(9502," + roomId + ",10,13,0,2,'" + disk + "')");
			int chair = TestServer.sql("INSERT INTO items(definition_id,room_id,x,y,z,rotation) VALUES (9504," + roomId + ",9,13,0,2)");
			owner.enterRoom(roomId);
			guest.enterRoom(roomId);
			RoomUser ownerUser = roomUser(owner), guestUser = roomUser(guest);

			owner.say(":about");
			expect(owner, 810, "ixlevan");
			owner.say(":stats");
			expect(owner, 810, "user(s) online");
			guest.say(":help");
			TestClient.Reply list = expect(guest, 810, ":sit");
			// :ha needs a right that a ROLE_USER lacks, so the plain user's help list must not
			// mention it.
			assertTrue(!list.body().contains(":ha"), list.body());
			guest.say(":help follow");
			expect(guest, 139, ":follow [-username]");

			guest.say(":sit");
			TestServer.await(() -> guestUser.statuses.containsKey("sit"));
			owner.say(":followme " + guest.username);
			expect(owner, 25, "is now following you");
			expect(guest, 25, "Now following " + owner.username);
			assertSame(ownerUser, guestUser.follow);
			guest.say(":follow");
			expect(guest, 25, "No longer following " + owner.username);
			owner.say(":teleport");
			expect(owner, 25, "Teleport is now enabled");
			assertTrue(ownerUser.teleportEnabled);

			// the owner hands his drink to the guest in front of him
			guest.send(75, ownerUser.getTileInFront().x, ownerUser.getTileInFront().y);
			// :give hands over to the user on the tile in front, so the guest must stand there and
			// have stopped moving first.
			TestServer.await(() -> guestUser.tile == ownerUser.getTileInFront() && !guestUser.isMoving());
			// The carried item is set straight on the server object; 5 is just an id to recognise
			// on the receiver.
			ownerUser.carryItem(5);
			owner.say(":give");
			TestServer.await(() -> guestUser.carryItemId == 5 && !ownerUser.isCarryingItem());

			owner.say(":rollerinterval 1000");
			expect(owner, 25, "interval is now 1000 ms");
			owner.say(":skip");
			expect(owner, 25, "Skipping to Tune by Band");
			owner.say(":setmax 10");
			owner.say(":allkick");
			// :setmax 10 and :allkick are checked with one query: 10 users plus all_kicking 1
			// gives 11.
			TestServer.awaitInt(11, "SELECT users_max+all_kicking FROM rooms WHERE id=" + roomId);

			// no right: said aloud, no effect
			guest.say(":setmax 3");
			expect(owner, 24, ":setmax 3");
			assertEquals(10, GAME.getRoomMgr().getRoomInfo(roomId).usersMax);

			owner.say(":pickall");
			owner.receive(101);
			// :pickall takes the chair out of the room (room_id 0) into the owner's inventory, and
			// the owner gets 101.
			TestServer.awaitInt(owner.userId, "SELECT owner_id FROM items WHERE room_id=0 AND id=" + chair);

			owner.say(":unload");
			guest.receive(18);
			owner.receive(18);
			TestServer.await(() -> GAME.getRoomMgr().getRoomInstance(roomId, false) == null);
		}
	}

	@Test
	public void moderationAndAdminCommands() throws Exception
	{
		try (TestClient admin = TestClient.login("cmdadmin", TestClient.ROLE_ADMIN);
				TestClient mod = TestClient.login("cmdmod", TestClient.ROLE_MODERATOR);
				TestClient user = TestClient.login("cmduser", TestClient.ROLE_USER))
		{
			int roomId = TestServer.sql("INSERT INTO rooms(owner_id,name,model_name) VALUES (" + admin.userId + ",'Staff','model_b')");
			admin.enterRoom(roomId);
			mod.enterRoom(roomId);
			user.enterRoom(roomId);

			mod.say(":roomalert hello room");
			expect(user, 139, "hello room");
			mod.say(":alert " + user.username + " look out");
			expect(user, 139, "look out");
			mod.say(":alert");
			expect(mod, 139, ":alert [username] [message]");
			mod.say(":kick " + user.username + " go away");
			user.receive(18);
			expect(user, 139, "go away");
			user.enterRoom(roomId);
			mod.say(":roomkick");
			user.receive(18);
			// :roomkick removes the plain user, but the admin, who owns the room, gets no 18
			// within 300 ms.
			assertNull(admin.poll(18, 300));
			user.enterRoom(roomId);

			// no right: said aloud, nobody alerted
			user.say(":ha fake");
			expect(admin, 24, ":ha fake");
			assertNull(mod.poll(139, 300));

			admin.say(":ha hello hotel");
			expect(mod, 139, "hello hotel");
			expect(user, 139, "hello hotel");
			admin.say(":createvoucher 50 TESTCODE");
			expect(admin, 139, "TESTCODE");
			TestServer.awaitStr("50", "SELECT data FROM vouchers WHERE type='credits' AND code='TESTCODE'");

			admin.say(":dc " + user.username);
			assertTrue(user.closedWithin(3000));
			expect(admin, 25, "Disconnected " + user.username);
		}
	}

	@Test
	public void reloadEachComponent() throws Exception
	{
		try (TestClient admin = TestClient.login("reload", TestClient.ROLE_ADMIN))
		{
			admin.enterRoom(TestServer.sql("INSERT INTO rooms(owner_id,name,model_name) VALUES (" + admin.userId + ",'Reload','model_c')"));
			// Each pair is a :reload argument and text expected in its 25 reply. The counts 3, 6
			// and 23 come from the shipped data and change with it.
			String[][] cases = { { "config", "configuration properties" }, { "locale", "entries for" }, { "roles", "3 user roles" },
					{ "models", "6 room models" }, { "navigator", "navigator" }, { "items", "item definitions" }, { "items", "pages and" },
					{ "pets", "pet types" }, { "songs", "songs" }, { "catalog", "pages and" }, { "inventory", "in your inventory" },
					{ "helptool", "known issues" }, { "modpresets", "presets" }, { "commands", "23 chatcommands" } };
			for (String[] c : cases)
			{
				// Reloading items answers twice, and the second reply also names pages. So the
				// second items entry only reads that reply without sending again, while the
				// catalog entry does send.
				if (!c[1].equals("pages and") || c[0].equals("catalog")) admin.say(":reload " + c[0]);
				expect(admin, 25, c[1]);
			}
			admin.say(":reload nothing");
			// An unknown component gets an alert listing the valid names, which includes "-
			// modpresets".
			expect(admin, 139, "- modpresets");
		}
	}

	@Test
	public void takeoverControlsAnotherUser() throws Exception
	{
		try (TestClient admin = TestClient.login("mcadmin", TestClient.ROLE_ADMIN);
				TestClient user = TestClient.login("mcuser", TestClient.ROLE_USER))
		{
			int roomId = TestClient.addRoom(admin.userId);
			admin.enterRoom(roomId);
			user.enterRoom(roomId);

			admin.send(52, ":mc " + user.username);
			expect(admin, 25, "Now mindcontrolling " + user.username);
			// Effect 44 is put on the controlled user while mindcontrol lasts, and it goes back to
			// 0 on stop.
			TestServer.await(() -> roomUser(user).getEffect() == 44);
			// every other message of the admin now goes to the user's session
			admin.send(52, "words of the user");
			admin.send(390);
			// The admin's 390 is answered on the user's connection with 471, which shows that the
			// message ran as the user.
			user.receive(471);
			// :mc itself is still handled for the admin, and without an argument it ends the
			// control.
			admin.say(":mc");
			expect(admin, 25, "Stopped mindcontrolling");
			TestServer.await(() -> roomUser(user).getEffect() == 0);
			admin.say("my own words");
			// Flushes the chat log queue now, so both lines are in the table before they are
			// queried.
			GAME.getChatlogSvc().processQueue();
			assertEquals(user.userId, TestServer.queryInt("SELECT user_id FROM chatlog WHERE message='words of the user'"));
			assertEquals(admin.userId, TestServer.queryInt("SELECT user_id FROM chatlog WHERE message='my own words'"));
		}
	}

	private static RoomUser roomUser(TestClient client)
	{
		return GAME.getSessionMgr().getSessionByUserId(client.userId).getRoomUser();
	}

	/** Waits for a message of the type whose body holds the text. */
	private static TestClient.Reply expect(TestClient client, int type, String text)
	{
		// Messages of the same type that lack the text are consumed and skipped. Each poll waits
		// up to 5000 ms, so a missing message fails only after that wait.
		for (TestClient.Reply r; (r = client.poll(type, 5000)) != null; )
			if (r.body().contains(text)) return r;
		// fail throws, and its generic return type lets it stand as the return value.
		return fail("no message " + type + " with '" + text + "' for " + client.username);
	}
}
