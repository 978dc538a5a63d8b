/*
 * Plays Battle Banzai, football and tag through real clients walking in rooms, then checks the
 * live room objects and the users' stats in the database. Definitions are written once before all
 * tests and the server reloads them; each test then adds a room, puts items in it and enters.
 * Helpers from WiredTest do the walking, wait for item states and return the server-side room;
 * user and player look up a client's avatar in that room. The tests wait on server state rather
 * than sleeping, except where an avatar has to settle before its next action.
 */
package ixlevan.game.rooms.items;

import static ixlevan.game.rooms.items.WiredTest.def;
import static ixlevan.game.rooms.items.WiredTest.item;
import static ixlevan.game.rooms.items.WiredTest.server;
import static ixlevan.game.rooms.items.WiredTest.state;
import static ixlevan.game.rooms.items.WiredTest.walk;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ixlevan.TestClient;
import ixlevan.TestServer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.minigame.banzai.GameTileItem;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.game.BanzaiSolver;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Battle Banzai, football and tag, played by clients walking in a room.
 */
public class MinigameTest
{
	/**
	 * Fixed definition ids; def writes them with REPLACE, so running again overwrites them.
	 */
	private static final int BANZAI_TIMER = 1451, RED_GATE = 1452, BLUE_GATE = 1453, TILE = 1454, RED_SCORE = 1455, BALL_TIMER = 1456,
			BALL = 1457, GOAL = 1458, POLE = 1459, PLAIN_TIMER = 1460;

	/**
	 * Definitions are read from the database, so reloadDefinitions must follow the inserts before
	 * any room loads these items.
	 */
	@BeforeAll
	static void definitions()
	{
		def(BANZAI_TIMER, "S", "minigame.TimerItem", "minigame.BanzaiGame");
		def(RED_GATE, "SO", "minigame.GateItem", "Red 33");
		def(BLUE_GATE, "SO", "minigame.GateItem", "Blue 34");
		def(TILE, "SO", "minigame.banzai.GameTileItem", "");
		def(RED_SCORE, "S", "minigame.ScoreboardItem", "Red");
		def(BALL_TIMER, "S", "minigame.TimerItem", "minigame.BallGame");
		def(BALL, "SO", "minigame.ball.BallItem", "");
		def(GOAL, "SO^", "minigame.ball.GoalItem", "Red");
		def(POLE, "S", "floor.TagPoleItem", "9");
		def(PLAIN_TIMER, "S", "minigame.TimerItem", "");
		TestServer.get().getGameMgr().getItemMgr().reloadDefinitions();
	}

	@Test
	public void banzaiRedTeamSealsTheTileAndWins() throws Exception
	{
		try (TestClient red = TestClient.login("bbred", TestClient.ROLE_USER); TestClient blue = TestClient.login("bbblue", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(red.userId);
			int timer = item(room, BANZAI_TIMER, 4, 1, ""), tile = item(room, TILE, 9, 9, ""), score = item(room, RED_SCORE, 4, 13, "");
			item(room, RED_GATE, 5, 3, "");
			item(room, BLUE_GATE, 7, 3, "");
			red.enterRoom(room);
			blue.enterRoom(room);

			// Walking onto a gate joins its team; without two teams the timer starts nothing
			walk(red, room, 5, 3);
			// The timer is used twice, with 2 and then 1, while only red has joined.
			red.send(392, timer, 2);
			red.send(392, timer, 1);
			walk(blue, room, 7, 3);
			// Waits until both avatars are players before checking that the game did not start.
			TestServer.await(() -> player(room, red.userId) != null && player(room, blue.userId) != null);
			assertFalse(server(room).getMinigame().isAlive());
			// Both players step off their gates before the game starts.
			walk(red, room, 9, 8);
			walk(blue, room, 7, 6);

			red.send(392, timer, 1);
			TestServer.await(() -> server(room).getMinigame().isRunning());
			// At the start the tile is 1; each red step onto it raises it through 3, 4 and 5, and
			// walking off in between makes every step count.
			state(red, tile, "1");
			for (String state : new String[] { "3", "4", "5" })
			{
				walk(red, room, 9, 9);
				state(red, tile, state);
				walk(red, room, 9, 8);
			}

			// Sealing the last tile scores and ends the game: red wins
			red.receive(481);
			// The red scoreboard shows 1, the timer is back at 0, and red's wins and sealed tiles
			// are saved.
			assertEquals("1", server(room).getItem(score).state);
			assertEquals("0", server(room).getItem(timer).state);
			TestServer.awaitInt(1, "SELECT bb_wins FROM users WHERE id=" + red.userId);
			assertEquals(1, TestServer.queryInt("SELECT bb_tiles FROM users WHERE id=" + red.userId));
			assertEquals(0, TestServer.queryInt("SELECT bb_wins FROM users WHERE id=" + blue.userId));
		}
	}

	@Test
	public void banzaiShapeOfAdjacentSealedTilesIsSolved() throws Exception
	{
		try (TestClient red = TestClient.login("bbshape", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(red.userId);
			int a = item(room, TILE, 9, 9, ""), b = item(room, TILE, 9, 10, "");
			red.enterRoom(room);
			// The tiles are set straight to sealed red, without playing a game.
			for (int tile : new int[] { a, b })
				((GameTileItem)server(room).getItem(tile)).update(true, GameTeam.ETeam.Red, 2);

			// Two sealed red tiles side by side: the solver visits each once and returns
			BanzaiSolver.solveShape(server(room).getMap(), (GameTileItem)server(room).getItem(a), GameTeam.ETeam.Red);
		}
	}

	@Test
	public void timerOfNoKnownGameIsPickedUp() throws Exception
	{
		try (TestClient owner = TestClient.login("plaintimer", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(owner.userId);
			int timer = item(room, PLAIN_TIMER, 4, 1, "");
			owner.enterRoom(room);
			// Picking up the timer works even though its data names no game, and the client gets
			// its id back.
			owner.send(67, 2, timer);
			assertEquals(timer, owner.receive(98).readInt());
		}
	}

	@Test
	public void ballShotAndPushedIntoGoalsScores() throws Exception
	{
		try (TestClient kicker = TestClient.login("kicker", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(kicker.userId);
			int timer = item(room, BALL_TIMER, 4, 1, ""), ball = item(room, BALL, 6, 6, "");
			// Two goals stacked south of the ball, at 6,12 and 6,13.
			item(room, GOAL, 6, 12, "");
			item(room, GOAL, 6, 13, "");
			kicker.enterRoom(room);
			kicker.send(392, timer, 2);
			kicker.send(392, timer, 1);
			TestServer.await(() -> server(room).getMinigame().isRunning());

			// Walking onto the ball from the north shoots it six tiles south, into a goal
			walk(kicker, room, 6, 4);
			kicker.send(75, 6, 6);
			// The slide runs from 6,6 to 6,12, six tiles, into the first goal.
			assertEquals(java.util.Arrays.asList(6, 6, 6, 12), WiredTest.slide(kicker, ball));
			kicker.receive(481);

			// Using the ball from the tile next to it pushes it one tile, into the other goal
			walk(kicker, room, 6, 10);
			walk(kicker, room, 6, 11);
			Thread.sleep(600);
			kicker.send(392, ball, 0);
			// The push moves the ball one tile, from 6,12 into the goal at 6,13.
			assertEquals(java.util.Arrays.asList(6, 12, 6, 13), WiredTest.slide(kicker, ball));
			kicker.receive(481);
			// Two goals go to team 0, and stopping the timer saves them as the kicker's bg_goals.
			assertEquals(2, server(room).getMinigame().getTeams()[0].getScore());
			kicker.send(392, timer, 1);
			TestServer.awaitInt(2, "SELECT bg_goals FROM users WHERE id=" + kicker.userId);
		}
	}

	@Test
	public void tagPassesToTheUserTheTaggerLooksAt() throws Exception
	{
		try (TestClient a = TestClient.login("tag", TestClient.ROLE_USER); TestClient b = TestClient.login("tag", TestClient.ROLE_USER))
		{
			int room = TestClient.addRoom(a.userId);
			item(room, POLE, 4, 1, "");
			a.enterRoom(room);
			b.enterRoom(room);
			walk(a, room, 6, 6);
			walk(b, room, 7, 6);
			// One of the two avatars becomes the tagger once both stand next to the pole's area;
			// which one is not fixed, so both are checked.
			TestServer.await(() -> user(room, a.userId).isTagger() || user(room, b.userId).isTagger());
			TestClient tagger = user(room, a.userId).isTagger() ? a : b, other = tagger == a ? b : a;
			Thread.sleep(600);

			// The tagger looks at the other's tile, x 7 or 6 on row 6, and that passes the tag.
			tagger.send(79, tagger == a ? 7 : 6, 6);
			TestServer.await(() -> user(room, other.userId).isTagger() && !user(room, tagger.userId).isTagger());
		}
	}

	/**
	 * The client's avatar in the loaded room, looked up by user id.
	 */
	private static RoomUser user(int room, int userId)
	{
		return server(room).getUserByUserId(userId);
	}

	/**
	 * Null until the user has joined a team.
	 */
	private static ixlevan.game.rooms.minigames.GameUserPlayer player(int room, int userId)
	{
		return user(room, userId).getPlayer();
	}
}
