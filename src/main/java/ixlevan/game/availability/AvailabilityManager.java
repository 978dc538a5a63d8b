package ixlevan.game.availability;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.users.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks the availability of the hotel for a given user before login.
 *
 *
 */
public class AvailabilityManager extends GameComponent
{
	private boolean isAvailable;
	private List<String> overrideRights;


	/**
	 * Creates the availability manager.
	 *
	 * @param gameMgr		Instance of the GameManager to which this component belongs
	 */
	public AvailabilityManager(GameManager gameMgr)
	{
		super(gameMgr);

		this.overrideRights = new ArrayList<String>();

		// Must run after overrideRights is created, because reload clears and refills that list.
		reload();
	}

	/**
	 * Reloads the availability configuration.
	 */
	public void reload()
	{
		// While this is true, getStatusForUser returns null before any rights are checked.
		isAvailable = true;

		overrideRights.clear();
		overrideRights.add("lockdown");
	}

	/**
	 * Returns the user's availability status if the hotel is not opened for
	 * him, or null if the hotel is open for everyone.
	 *
	 * @param user			The user to check
	 * @return              null if the hotel is open for the user, else the status
	 */
	public AvailableAgainStatus getStatusForUser(User user)
	{
		if (isAvailable)
		{
			return null;
		}

		// Holding any one of the override rights is enough to let the user in.
		for (String right : overrideRights)
		{
			if (user.rights.contains(right))
			{
				return null;
			}
		}

		// The returned time is fixed, not derived from any state.
		AvailableAgainStatus status = new AvailableAgainStatus();
		status.hour = 14;
		status.minute = 48;
		return status;
	}
}
