/*
 * Unit checks of the static helpers in GameUtil, ChatUtil and FigureUtil, called directly with no
 * server.
 */
package ixlevan.game.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class GameUtilTest
{
	@Test
	public void parseIntReturnsZeroOnBadInput()
	{
		// Null, empty, non-numeric and out-of-range input all give 0, while spaces around a number
		// are ignored.
		assertEquals(0, GameUtil.parseInt(null));
		assertEquals(0, GameUtil.parseInt(""));
		assertEquals(0, GameUtil.parseInt("abc"));
		assertEquals(0, GameUtil.parseInt("99999999999"));
		assertEquals(42, GameUtil.parseInt(" 42 "));
	}
	
	@Test
	public void getRandomIntStaysWithinInclusiveBounds()
	{
		boolean sawMin = false, sawMax = false;
		// With 1000 rolls, the chance of never seeing a 1, or never a 6, is (5/6)^1000, which is
		// negligible.
		for (int i = 0; i < 1000; i++)
		{
			int roll = GameUtil.getRandomInt(1, 6);
			assertTrue(roll >= 1 && roll <= 6);
			sawMin |= roll == 1;
			sawMax |= roll == 6;
		}
		assertTrue(sawMin && sawMax);
		
		// At the top of the int range the result stays at least 1.
		assertTrue(GameUtil.getRandomInt(1, Integer.MAX_VALUE) >= 1);
		// A max below the min returns the min.
		assertEquals(1, GameUtil.getRandomInt(1, -1));
	}
	
	@Test
	public void getChatGesture()
	{
		// No smiley gives 0; ":D", ">:(", ":O" and ":(" give 1, 2, 3 and 4.
		assertEquals(0, ChatUtil.getChatGesture("hello"));
		assertEquals(1, ChatUtil.getChatGesture("hi :D"));
		assertEquals(2, ChatUtil.getChatGesture("grr >:("));
		assertEquals(3, ChatUtil.getChatGesture("wow :O"));
		assertEquals(4, ChatUtil.getChatGesture("oh :("));
	}
	
	@Test
	public void getFigureMergesOverridePerSetType()
	{
		String figure = "hd-180-1.ch-210-66.lg-270-82";
		assertEquals(figure, FigureUtil.getFigure(figure, null));
		// The override's ch replaces the existing ch in place, hd and lg stay, and the new ha is
		// appended at the end.
		assertEquals("hd-180-1.ch-255-62.lg-270-82.ha-1002-70", FigureUtil.getFigure(figure, "ch-255-62.ha-1002-70"));
	}
}
