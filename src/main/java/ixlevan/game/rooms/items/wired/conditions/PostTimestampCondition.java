/*
 * Wired condition that passes once the current time is strictly later than the day-month-year
 * hour:minute timestamp in its text; unparsable text makes it fail.
 */
package ixlevan.game.rooms.items.wired.conditions;

import ixlevan.game.rooms.instance.RoomUser;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PostTimestampCondition extends TextValueCondition {
	/**
	 * SimpleDateFormat is not thread-safe, so this shared instance is locked while parsing; it
	 * uses the JVM default time zone.
	 */
	private static final DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm");

	@Override
	public boolean evaluate(RoomUser user) {
		final long time;

		try {
			final String timestamp = getText();
			synchronized (format) {
				time = format.parse(timestamp).getTime();
			}
		} catch (ParseException e) {
			return false;
		}

		final long timeNow = System.currentTimeMillis();
		return timeNow > time;
	}
}
