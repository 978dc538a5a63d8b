package ixlevan.game.rooms.items.wired.triggers;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.game.sessions.Session;

/**
 * Represents a user entering a room.
 * Contains an optional username text for only targetting a certain user.
 */
public class UserEntersRoomTrigger extends WiredTrigger
{
	@Override
	public int getInterface() 
	{
		return 7;
	}

	@Override
	protected int getAmountOfParams() 
	{
		return 0;
	}

	@Override
	protected boolean suppliesUser() 
	{
		return true;
	}
	
	/**
	 * Executes all trigger instances associated with the given session when
	 * he or she has entered the room.
	 * @param session The session of the user that entered a room.
	 */
	public static void executeTriggers(Session session)
	{
		for (RoomFloorItem item : session.getRoom().getFloorItems())
		{
			if (item instanceof UserEntersRoomTrigger)
			{
				UserEntersRoomTrigger trigger = (UserEntersRoomTrigger)item;
				
				if (trigger.getText().isEmpty() ||
					session.getUser().username.equals(trigger.getText()))
				{
					trigger.execute(session.getRoomUser());
				}
			}
		}
	}
}
