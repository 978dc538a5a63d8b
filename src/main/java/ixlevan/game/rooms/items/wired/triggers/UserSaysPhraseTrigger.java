package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.game.sessions.Session;

/**
 * Represents a user saying a specific phrase.
 * Contains an optional parameter for only targetting the owner.
 */
public class UserSaysPhraseTrigger extends WiredTrigger
{
	/**
	 * Parameter index for the indicator if this trigger is only
	 * executable when the room owner says the phrase.
	 */
	private static final int PARAM_OWNERONLY = 0;
	
	@Override
	public int getInterface()
	{
		return 0;
	}

	@Override
	protected int getAmountOfParams()
	{
		return 1;
	}

	@Override
	protected boolean suppliesUser()
	{
		return true;
	}

	/**
	 * Checks if the room contains an user-phrase trigger which matches
	 * the specified phrase and executes it if the phrase is not owner-only
	 * or the session is the room owner.
	 * @param session The session that sent the phrase, used for retrieving the room.
	 * @param phrase The phrase spoken that should be checked against the triggers.
	 * @return If a trigger that triggered on the phrase was found and executed.
	 */
	public static boolean matchAndExecutesTrigger(Session session, String phrase)
	{
		for (RoomFloorItem item : session.getRoom().getFloorItems())
		{
			if (item instanceof UserSaysPhraseTrigger)
			{
				UserSaysPhraseTrigger wired = (UserSaysPhraseTrigger)item;
				if (phrase.equals(wired.getText()) && (wired.getParam(PARAM_OWNERONLY) == 0 || session.getRoomUser().hasRoomOwner))
				{
					// The whisper is sent before the trigger runs, and only when a trigger
					// matched.
					session.sendWhisperNotif(phrase);
					wired.execute(session.getRoomUser());
					return true;
				}
			}
		}
		
		return false;
	}
}
