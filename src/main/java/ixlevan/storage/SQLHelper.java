/*
 * Static helpers for building SQL text: backslash-escaping quotes and backslashes, and formatting
 * times as yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
 */
package ixlevan.storage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLHelper
{
	
	private static final Date DATE_OBJECT = new Date();
	private static final SimpleDateFormat DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	
    private static final Pattern ESCAPE_PATTERN = Pattern.compile("['\"\\\\]");
    private static final Matcher ESCAPE_MATCHER = ESCAPE_PATTERN.matcher("");
	
	/**
	 * Each ', " or \ gets a backslash in front of it; e.g. O'Neil becomes O\'Neil. Null and empty
	 * input give an empty string. Synchronized because the shared Matcher keeps state.
	 */
	public static synchronized String escape(String str)
	{
		if(str != null && !str.isEmpty())
			return ESCAPE_MATCHER.reset(str).replaceAll("\\\\$0");
		
		return "";
	}
	
	/**
	 * Synchronized because the shared Date and SimpleDateFormat are not thread-safe.
	 */
	public static synchronized String formatDate(long millis)
	{
		DATE_OBJECT.setTime(millis);
		
		return DATE_FORMATTER.format(DATE_OBJECT);
	}
	
	public static String getDateTime()
	{
		return formatDate(java.lang.System.currentTimeMillis());
	}
}
