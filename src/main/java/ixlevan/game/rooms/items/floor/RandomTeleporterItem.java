package ixlevan.game.rooms.items.floor;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.util.GameUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A teleporter whose partner is a random other teleporter of this kind; ids are kept in a static
 * list shared by all rooms.
 */
public class RandomTeleporterItem extends TeleporterItem
{
	private static CopyOnWriteArrayList<Integer> teleporters = new CopyOnWriteArrayList<Integer>();
	
	@Override
	public void onRoomAdd(RoomInstance room)
	{
		teleporters.add(id);
	}
	@Override
	public void onRoomRemove(RoomInstance room)
	{
		super.onRoomRemove(room);
		// Boxing makes remove match by value instead of using id as an index.
		teleporters.remove(new Integer(id));
	}
	
	@Override
	public int getOtherId()
	{
		if (teleporters.size() <= 1)
		{
			// Returns 0 when no other teleporter exists; otherwise keeps drawing until the id
			// differs from this one.
			return 0;
		}
		
		int itemId = id;
		
		while (itemId == id)
		{
			itemId = GameUtil.getRandomElement(teleporters);
		}
		
		return itemId;
	}
}
