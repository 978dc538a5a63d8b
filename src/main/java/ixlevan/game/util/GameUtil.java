package ixlevan.game.util;

import ixlevan.game.rooms.instance.RoomInstance;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Random;

/**
 * Number parsing, random numbers and date strings used throughout the game.
 */
public class GameUtil
{
	private static final Random random = new Random();
	
	private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy").withZone(ZoneId.systemDefault());
	private static final DateTimeFormatter DATETIME_FORMAT = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss").withZone(ZoneId.systemDefault());
	
	/**
	 * Parses an integer.
	 * 
	 * @param	str the string to parse, may be null
	 * @return the integer, or 0 if the string is not a valid integer
	 */
	public static int parseInt(String str)
	{
		if (str == null) return 0;
		
		try
		{
			return Integer.parseInt(str.trim());
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
	
	/**
	 * Parses a float.
	 * 
	 * @param	str the string to parse, may be null
	 * @return the float, or 0 if the string is not a valid number
	 */
	public static float parseFloat(String str)
	{
		if (str == null) return 0;
		
		try
		{
			return Float.parseFloat(str.trim());
		}
		catch (NumberFormatException ex)
		{
			return 0;
		}
	}
	
	/**
	 * Gets a random integer between min and max, both inclusive.
	 * 
	 * @param	min the lowest value
	 * @param	max the highest value
	 * @return the random integer, or min if max is lower than min
	 */
	public static int getRandomInt(int min, int max)
	{
		if (max <= min) return min;
		
		return (int)random.nextLong(min, (long)max + 1);
	}
	
	/**
	 * Gets a random element of a list.
	 * 
	 * @param	list the list to pick from
	 * @return the element, or null if the list is empty
	 */
	public static <T> T getRandomElement(List<T> list)
	{
		int size = list.size();
		if (size == 0) return null;
		
		return list.get(random.nextInt(size));
	}
	
	/**
	 * Gets a random element of an array.
	 * 
	 * @param	array the array to pick from
	 * @return the element, or null if the array is empty
	 */
	public static <T> T getRandomElement(T[] array)
	{
		if (array.length == 0) return null;
		
		return array[random.nextInt(array.length)];
	}
	
	/**
	 * Reseeds the random number generator.
	 */
	public static void reseedRandom()
	{
		random.setSeed(System.nanoTime());
	}
	
	/**
	 * @return the current date as a string
	 */
	public static String getCurrentDate()
	{
		return DATE_FORMAT.format(Instant.now());
	}
	
	/**
	 * @return the current date and time as a string
	 */
	public static String getCurrentDateTime()
	{
		return formatDateTime(System.currentTimeMillis());
	}
	
	/**
	 * Formats a timestamp as a date and time string.
	 * 
	 * @param	millis the timestamp in milliseconds
	 * @return the date and time string
	 */
	public static String formatDateTime(long millis)
	{
		return DATETIME_FORMAT.format(Instant.ofEpochMilli(millis));
	}
	
	/**
	 * Gets the amount of whole days between two timestamps.
	 * 
	 * @param	from the first timestamp in milliseconds
	 * @param	to the second timestamp in milliseconds
	 * @return the amount of days, negative if to is before from
	 */
	public static int daysBetween(long from, long to)
	{
		return (int)((to - from) / (24L * 60 * 60 * 1000));
	}
	
	/**
	 * Converts seconds to an amount of room pulses.
	 * 
	 * @param	seconds the amount of seconds
	 * @return the amount of room pulses in that time
	 */
	public static int secondsToRoomPulses(int seconds)
	{
		return seconds * 1000 / RoomInstance.PULSE_INTERVAL;
	}
}
