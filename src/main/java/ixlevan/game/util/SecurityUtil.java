package ixlevan.game.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Sanitises strings received from clients.
 */
public class SecurityUtil
{
	private static final Pattern WALL_POSITION = Pattern.compile("^:w=(-?\\d{1,9}),(-?\\d{1,9}) l=(-?\\d{1,9}),(-?\\d{1,9}) ([lr])$");
	
	/**
	 * Removes the control characters, line breaks included, from a string.
	 * 
	 * @param	str the string to filter
	 * @return the filtered string
	 */
	public static String filterStr(String str)
	{
		return filterStr(str, true);
	}
	
	/**
	 * Removes the control characters from a string, as they are used by the protocol.
	 * 
	 * @param	str the string to filter
	 * @param	stripNewlines false to keep the line breaks
	 * @return the filtered string
	 */
	public static String filterStr(String str, boolean stripNewlines)
	{
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++)
		{
			char c = str.charAt(i);
			if (c >= 32 || (!stripNewlines && (c == '\r' || c == '\n')))
			{
				sb.append(c);
			}
		}
		
		return sb.toString();
	}
	
	/**
	 * Filters each string of an array, as filterStr(String) does.
	 * 
	 * @param	strs the strings to filter
	 * @return a new array with the filtered strings
	 */
	public static String[] filterStrArray(String[] strs)
	{
		String[] filtered = new String[strs.length];
		for (int i = 0; i < strs.length; i++)
		{
			filtered[i] = filterStr(strs[i]);
		}
		
		return filtered;
	}
	
	/**
	 * Validates a wall position, such as ":w=3,2 l=11,53 l".
	 * 
	 * @param	position the wall position to validate
	 * @return the wall position rebuilt from its values, or null if it is invalid
	 */
	public static String validateWallPosition(String position)
	{
		Matcher m = WALL_POSITION.matcher(position);
		if (!m.matches()) return null;
		
		return String.format(":w=%d,%d l=%d,%d %s",
				Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)),
				Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), m.group(5));
	}
}
