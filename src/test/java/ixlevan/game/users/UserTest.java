/*
 * Exercises a user's own profile actions over the socket. Most tests put a second client in the
 * same room, so changes can be checked both in the actor's reply and in what others receive.
 * Stored results are checked with awaitInt, which waits for the database to reach a value. Each
 * test seeds its rows by SQL before login.
 */
package ixlevan.game.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ixlevan.TestClient;
import ixlevan.TestServer;

import org.junit.jupiter.api.Test;

/**
 * A user's own avatar and profile: look, wardrobe, name, badges, effects, ignores, respect and settings.
 */
public class UserTest
{
	@Test
	public void lookAndMottoAreSavedAndShownToTheRoom() throws Exception
	{
		try (TestClient a = TestClient.login("look", TestClient.ROLE_USER); TestClient b = TestClient.login("look", TestClient.ROLE_USER))
		{
			b.enterRoom(a.enterNewRoom());
			a.send(44, "F", "hd-600-1.ch-630-62");
			TestClient.Reply self = a.receive(266);
			// The sender's reply starts with -1 and returns the gender in lower case, while the
			// database keeps "F".
			assertEquals(-1, self.readInt());
			assertEquals("hd-600-1.ch-630-62", self.readStr());
			assertEquals("f", self.readStr());
			TestClient.Reply other = b.receive(266);
			// The other client's reply starts with an int that is not checked.
			other.readInt();
			assertEquals("hd-600-1.ch-630-62", other.readStr());
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM users WHERE figure='hd-600-1.ch-630-62' AND gender='F' AND id=" + a.userId);

			a.send(484, "new motto");
			TestClient.Reply seen = b.receive(266);
			seen.readInt();
			seen.readStr();
			seen.readStr();
			// The motto is the fourth field of reply 266.
			assertEquals("new motto", seen.readStr());
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM users WHERE motto='new motto' AND id=" + a.userId);
		}
	}

	@Test
	public void wardrobeOutfitComesBack() throws Exception
	{
		try (TestClient a = TestClient.login("wardrobe", TestClient.ROLE_USER))
		{
			a.send(376, 2, "hd-180-1", "M");
			// Both outfits go to slot 2, so the second replaces the first.
			a.send(376, 2, "hd-600-1", "F");
			// The test waits until the second outfit is stored before asking for the list.
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_wardrobe WHERE figure='hd-600-1' AND user_id=" + a.userId);
			a.send(375);
			TestClient.Reply r = a.receive(267);
			r.readBool();
			// The list holds one outfit: slot 2, with the last figure and gender.
			assertEquals(1, r.readInt());
			assertEquals(2, r.readInt());
			assertEquals("hd-600-1", r.readStr());
			assertEquals("F", r.readStr());
		}
	}

	@Test
	public void userNameCheck() throws Exception
	{
		try (TestClient a = TestClient.login("names", TestClient.ROLE_USER))
		{
			String[] names = { "a", "abcdefghijklmnop", a.username, "freename" };
			// In order: "a" gives 2, the 16-letter name gives 3, the user's own name gives 4, and
			// a free name gives 0.
			int[] results = { 2, 3, 4, 0 };
			for (int i = 0; i < names.length; i++)
			{
				a.send(471, names[i]);
				TestClient.Reply r = a.receive(571);
				assertEquals(results[i], r.readInt());
				assertEquals(names[i], r.readStr());
			}
			// Message 470 with the free name returns 570 with 0 and the same name.
			a.send(470, "freename");
			TestClient.Reply r = a.receive(570);
			assertEquals(0, r.readInt());
			assertEquals("freename", r.readStr());
		}
	}

	@Test
	public void badgesAreListedWornAndShown() throws Exception
	{
		String name = TestServer.addUser("badges", TestClient.ROLE_USER);
		TestServer.sql("INSERT INTO user_badges(user_id,badge) VALUES (" + TestServer.userId(name) + ",'ADM'),(" + TestServer.userId(name) + ",'ACH1')");
		// Two badges and a score of 7 are seeded before login.
		TestServer.sql("UPDATE users SET achievement_score=7 WHERE username='" + name + "'");
		try (TestClient a = TestClient.login(name); TestClient b = TestClient.login("viewer", TestClient.ROLE_USER))
		{
			a.send(370);
			a.receive(436);
			// Reply 443 must carry the seeded score of 7.
			assertEquals(7, a.receive(443).readInt());
			// Wearing a badge while alone returns 228 to the wearer, with his id and 1.
			a.send(158, 2, "ACH1");
			TestClient.Reply alone = a.receive(228);
			assertEquals(a.userId, alone.readInt());
			assertEquals(1, alone.readInt());
			b.enterRoom(a.enterNewRoom());
			a.send(157);
			// Reply 229 counts both badges.
			assertEquals(2, a.receive(229).readInt());
			a.send(158, 1, "ADM");
			// The onlooker receives the worn badge as the id, then 1 and 1, then "ADM".
			TestClient.Reply worn = b.receive(228);
			assertEquals(a.userId, worn.readInt());
			assertEquals(1, worn.readInt());
			assertEquals(1, worn.readInt());
			assertEquals("ADM", worn.readStr());
			b.send(159, a.userId);
			// A request by user id returns that user's badge reply.
			assertEquals(a.userId, b.receive(228).readInt());
		}
		// After the sessions close, ADM is stored in slot 1.
		TestServer.awaitInt(1, "SELECT slot FROM user_badges WHERE badge='ADM' AND user_id=" + TestServer.userId(name));
	}

	@Test
	public void effectsAreActivatedSelectedAndExpire() throws Exception
	{
		String name = TestServer.addUser("effects", TestClient.ROLE_USER);
		int id = TestServer.userId(name);
		// Effect 5 lasts 3600 and effect 6 lasts 1.
		TestServer.sql("INSERT INTO user_effects(user_id,effect_id,total_duration) VALUES (" + id + ",5,3600),(" + id + ",6,1)");
		try (TestClient a = TestClient.login(name))
		{
			a.enterNewRoom();
			a.send(372, 5);
			// Message 372 before 373 on the same effect brings no 464.
			assertNull(a.poll(464, 500));
			a.send(373, 5);
			// Reply 462 names the effect, which is then stored as enabled.
			assertEquals(5, a.receive(462).readInt());
			TestServer.awaitInt(1, "SELECT enabled FROM user_effects WHERE effect_id=5 AND user_id=" + id);

			a.send(373, 6);
			// Effect 6 is activated, shown in 485 with 6 as its second int, and then 463 arrives.
			// After that its row is gone.
			a.send(372, 6);
			assertEquals(6, a.receive(464).readInt());
			TestClient.Reply shown = a.receive(485);
			shown.readInt();
			assertEquals(6, shown.readInt());
			assertEquals(6, a.receive(463).readInt());
			TestServer.awaitInt(0, "SELECT COUNT(*) FROM user_effects WHERE effect_id=6 AND user_id=" + id);
		}
	}

	@Test
	public void ignoredUsersChatDoesNotArrive() throws Exception
	{
		String mod = TestServer.addUser("ignoremod", TestClient.ROLE_MODERATOR);
		try (TestClient a = TestClient.login("ignorer", TestClient.ROLE_USER); TestClient b = TestClient.login("ignored", TestClient.ROLE_USER))
		{
			b.enterRoom(a.enterNewRoom());
			// Ignoring a moderator returns 139 and no 419.
			a.send(319, mod);
			a.receive(139);
			assertNull(a.poll(419, 300));

			a.send(319, b.username);
			// Ignoring a normal user returns 419 with 1 and adds the row.
			assertEquals(1, a.receive(419).readInt());
			TestServer.awaitInt(1, "SELECT COUNT(*) FROM user_ignores WHERE user_id=" + a.userId + " AND ignored_id=" + b.userId);
			b.send(52, "hello");
			b.receive(24);
			// The speaker still gets his own 24, while the ignorer gets nothing within one second.
			assertNull(a.poll(24, 1000));
			a.send(321);
			TestClient.Reply list = a.receive(420);
			assertEquals(1, list.readInt());
			assertEquals(b.username, list.readStr());

			a.send(322, b.username);
			// Unignoring returns 419 with 3 and removes the row, so the next chat message arrives.
			assertEquals(3, a.receive(419).readInt());
			TestServer.awaitInt(0, "SELECT COUNT(*) FROM user_ignores WHERE user_id=" + a.userId);
			b.send(52, "again");
			a.receive(24);
		}
	}

	@Test
	public void respectTagsMotdSoundAndClub() throws Exception
	{
		String name = TestServer.addUser("tagged", TestClient.ROLE_USER), giver = TestServer.addUser("respecter", TestClient.ROLE_USER);
		TestServer.sql("INSERT INTO user_tags(user_id,tag) VALUES (" + TestServer.userId(name) + ",'cool')");
		// A temporary properties file holding only the motd is used below.
		java.io.File motd = java.io.File.createTempFile("motd", ".properties");
		java.nio.file.Files.writeString(motd.toPath(), "game.motd=Welcome\n");
		try (TestClient a = TestClient.login(giver); TestClient b = TestClient.login(name))
		{
			b.enterRoom(a.enterNewRoom());
			a.send(371, b.userId);
			TestClient.Reply respect = b.receive(440);
			assertEquals(b.userId, respect.readInt());
			// The target receives 440 with his id and 1.
			assertEquals(1, respect.readInt());

			a.send(263, b.userId);
			TestClient.Reply tags = a.receive(350);
			assertEquals(b.userId, tags.readInt());
			assertEquals(1, tags.readInt());
			assertEquals("cool", tags.readStr());

			// The message of the day is read from the temporary file; test.properties is loaded
			// again afterwards so later tests see the usual settings.
			TestServer.get().getProperties().load(motd.getPath());
			a.send(3110);
			TestClient.Reply m = a.receive(810);
			m.readInt();
			assertEquals("Welcome", m.readStr());
			TestServer.get().getProperties().load("src/test/resources/test.properties");

			a.send(229, 42);
			a.send(228);
			// Message 229 stores 42, and 228 returns it in 308.
			assertEquals(42, a.receive(308).readInt());

			a.send(26, "habbo_club");
			TestClient.Reply club = a.receive(7);
			assertEquals("habbo_club", club.readStr());
			// Reply 7 returns the name sent and 0.
			assertEquals(0, club.readInt());
		}
		finally
		{
			// The temporary file is deleted even when an assertion fails.
			motd.delete();
		}
		TestServer.awaitInt(1, "SELECT respect FROM users WHERE username='" + name + "'");
		// After logout the target's respect is 1, the giver's respect_points is 2 and his volume
		// is 42.
		TestServer.awaitInt(2, "SELECT respect_points FROM users WHERE username='" + giver + "'");
		TestServer.awaitInt(42, "SELECT sound_volume FROM users WHERE username='" + giver + "'");
	}
}
