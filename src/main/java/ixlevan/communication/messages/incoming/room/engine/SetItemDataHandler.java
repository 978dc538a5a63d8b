/*
 * Writes a colour and text to a sticky note in the caller's room. The payload splits at its first
 * space into one of four allowed colour strings and filtered text. Users without room rights can
 * only add text after what is already there.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.wall.PostItItem;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class SetItemDataHandler implements RequestHandler
{
	/**
	 * getDefaultColor returns the first entry.
	 */
	private static final String[] ALLOWED_COLORS = new String[] { "FFFF33", "FF9CFF", "9CCEFF", "9CFF9C" };
	
	public boolean colorIsValid(String color)
	{
		for (int x = 0; x < ALLOWED_COLORS.length; x++)
			if (ALLOWED_COLORS[x].equals(color))
				return true;
			
		return false;	
	}
	
	public String getDefaultColor() { return ALLOWED_COLORS[0]; }
	
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom())
			return;
		
		final RoomItem item = session.getRoom().getItem(request.readInt());
		
		// only stickies can be written to
		if (item != null && item instanceof PostItItem)
		{
			final String[] info = request.readStr().split(" ", 2);
			final String color = info[0];
            // With no space, such as "FFFF33", the text is empty.
            final String text = SecurityUtil.filterStr(info.length > 1 ? info[1] : "", false);
			
			if (!colorIsValid(color))
				return;
			
			// A note holding "hi" takes "hi there" from a user without rights but refuses "bye".
			if (!session.getRoomUser().hasRoomRights && !text.startsWith(item.data))
				return;
			
			item.data = text;
			item.setState(color);
		}
	}
}
