package ixlevan.game.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

public class SecurityUtilTest
{
	@Test
	public void filterStrRemovesControlCharacters()
	{
		assertEquals("hello world", SecurityUtil.filterStr("hel\u0001lo\u0002 wor\tld\r\n"));
		assertEquals("ab", SecurityUtil.filterStr("a\nb", true));
		assertArrayEquals(new String[] { "a", "b" }, SecurityUtil.filterStrArray(new String[] { "a\u0002", "\rb" }));
	}
	
	@Test
	public void filterStrKeepsLineBreaksOnRequest()
	{
		assertEquals("name\n1\rffffff", SecurityUtil.filterStr("name\n1\r\u0002ffffff\u0001", false));
	}
	
	@Test
	public void validateWallPosition()
	{
		assertEquals(":w=3,2 l=11,53 l", SecurityUtil.validateWallPosition(":w=3,2 l=11,53 l"));
		assertEquals(":w=3,2 l=11,-5 r", SecurityUtil.validateWallPosition(":w=03,2 l=11,-5 r"));
		assertNull(SecurityUtil.validateWallPosition(":w=3,2 l=11,53 x"));
		assertNull(SecurityUtil.validateWallPosition(":w=3,2 l=11,53 l'; DROP TABLE items"));
		assertNull(SecurityUtil.validateWallPosition("w=3 l=11,53 l"));
	}
}
