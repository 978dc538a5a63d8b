package ixlevan.game.availability;

/**
 * This availability status is sent to the user when the hotel is not
 * available.
 *
 *
 */
public class AvailableAgainStatus
{
	/**
	 * The hour at which the hotel will be available again.
	 */
	public int hour;

	/**
	 * The minute at which the hotel will be available again.
	 */
	public int minute;
}
