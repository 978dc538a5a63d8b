/*
 * Slides objects along roller items at a fixed interval. On each due `pulse`, every roller takes
 * the floor items and idle avatars on its tile and moves them to the tile it faces. It broadcasts
 * a slide message for each moved object, then rebuilds the floor map once at the end. The `moved`
 * list holds objects already slid during the current pass and is emptied before the pass ends.
 */
package ixlevan.game.rooms.instance;

import ixlevan.communication.messages.outgoing.room.engine.SlideObjectBundleMessageComposer;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.floor.RollerItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RollerEngine
{
	private static final int DEFAULT_INTERVAL_TIME = 2000;
	
	private RoomInstance room;
	private long lastTime;
	private long intervalTime;

	/**
	 * One message buffer is reused by every slide composition in this engine.
	 */
	private ServerMessage msg;
	private List<Object> moved;
	private int lastCount;
	
	public RollerEngine(RoomInstance room)
	{
		this.lastTime = System.currentTimeMillis();
		this.room = room;
		this.intervalTime = DEFAULT_INTERVAL_TIME;

		this.msg = ServerMessage.create();
		this.moved = new ArrayList<Object>();
	}
	
	public void setIntervalTime(long intervalTime) { this.intervalTime = intervalTime; }

	public void pulse()
	{
		// Nothing runs until the interval has passed since the end of the last full run.
		if (System.currentTimeMillis() - lastTime < intervalTime)
			return;

		// Counts the rollers seen in this run, and `getCount` reports it.
		lastCount = 0;
		
		boolean rebuildMap = false;

		Iterator<RoomFloorItem> iterator = room.getFloorItems().iterator();
		RoomFloorItem tmpItem;

		while (iterator.hasNext())
		{
			tmpItem = iterator.next();

			if (tmpItem instanceof RollerItem)
			{
				lastCount += 1;
			
				RollerItem roller = (RollerItem)tmpItem;

				RoomTile tile = roller.getTile();
				RoomTile next = roller.getTileInFront();

				// A roller does nothing when it faces off the map or faces a tile that has an
				// avatar on it.
				if (next == null || next.hasAvatar)
					continue;

				List<RoomFloorItem> onNext = next.getItems();
				boolean nextHasRoller = false;

				// If the next tile has its own roller, the item keeps its z. Otherwise it drops by
				// this roller's height. For example, z 1.5 on a roller of height 0.5 lands at 1.0.
				for (RoomFloorItem item : onNext)
				{
					if (!(item instanceof RollerItem))
						continue;

					nextHasRoller = true;
					break;
				}

				for (RoomFloorItem item : tile.getItems())
				{
					// Skipping objects already moved stops an object that was pushed onto the next
					// roller from being pushed again by that roller in the same pass.
					if (item == roller || moved.contains(item))
						continue;

					float fromZ = item.z;

					item.x = next.x;
					item.y = next.y;
					item.z = nextHasRoller ? item.z : item.z - roller.definition.height;

					item.requireDbUpdate();

					rebuildMap = true;

					moved.add(item);

					room.broadcast(SlideObjectBundleMessageComposer.compose(item, tile, fromZ, roller, msg));
				}

				// Avatars move only onto an open tile, and only when they are not walking toward a
				// goal.
				if (tile.hasAvatar && next.isOpen())
				{
					for (RoomAvatar avatar : room.getAllAvatars())
					{
						if (avatar.tile != tile || avatar.hasGoal() || moved.contains(avatar))
							continue;

						// Passing false keeps sit and lay statuses through the slide.
						tile.stepOff(avatar, false);
						next.stepOn(avatar);

						moved.add(avatar);

						room.broadcast(SlideObjectBundleMessageComposer.compose(avatar, tile, roller, msg));
					}
				}
			}
		}

		// Tiles still list items by their old positions until this rebuild recomputes them from
		// the new x and y.
		if (rebuildMap)
			room.rebuildFloorMap();
		if (!moved.isEmpty())
			moved.clear();

		// The time is taken after the work, so the interval counts from when the run finished.
		lastTime = System.currentTimeMillis();
	}
	
	public int getCount() { return lastCount; }
}
