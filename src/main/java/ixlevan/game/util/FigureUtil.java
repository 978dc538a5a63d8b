package ixlevan.game.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Helpers for avatar figure strings, such as "hd-180-1.ch-210-66.lg-270-82".
 */
public class FigureUtil
{
	/**
	 * Applies a figure override to a figure. Each part (set type) the override
	 * has replaces the part of that type in the figure, the other parts stay.
	 * 
	 * @param	figure the figure
	 * @param	override the override, may be null
	 * @return the resulting figure
	 */
	public static String getFigure(String figure, String override)
	{
		if (override == null) return figure;
		
		Map<String, String> parts = new LinkedHashMap<String, String>();
		putParts(parts, figure);
		putParts(parts, override);
		
		return String.join(".", parts.values());
	}
	
	private static void putParts(Map<String, String> parts, String figure)
	{
		for (String part : figure.split("\\."))
		{
			if (part.isEmpty()) continue;
			
			int dash = part.indexOf('-');
			parts.put(dash == -1 ? part : part.substring(0, dash), part);
		}
	}
}
