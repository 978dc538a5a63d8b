/*
 * Moves a user to the teleporter whose item id is stored in data, either in this room or in
 * another. onToggle walks the user to the front tile, then locks them and moves them onto the pad.
 * Timeouts drive the rest: first a check that a link exists and a wait in state 2, then the jump.
 * A user arriving from another room is marked by the session's authenticatedTeleporterId and is
 * simply let out.
 */
package ixlevan.game.rooms.items.floor;

import ixlevan.core.Locale;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.util.GameUtil;

public class TeleporterItem extends UsableFloorItem
{
	private boolean isWaiting;
	
	public TeleporterItem()
	{
		super();
		
		this.isWaiting = false;
	}
	
	@Override
	protected boolean onToggle(RoomUser user, int instruction)
	{
		if (user == null || !user.canMove())
		{
			return false;
		}

		RoomTile frontTile = getTileInFront();
		
		// Walk to front door of teleport
		if (!user.at(frontTile))
		{
			user.setGoal(frontTile);
			return false;
		}
		
		if (this.inUse())
		{
			return false;
		}

		// Lock user and walk him onto the teleporter tile
		this.setUser(user);
		user.lockMovement();
		user.overrideNextTile = true;
		user.setGoal(getTile());
		this.setTimeout(3);
		
		return true;
	}

	@Override
	protected void onTimeout()
	{
		if (inUse())
		{
			RoomUser user = getUser();
			// This id is set before the room change, so the arriving user is released here instead
			// of teleporting again.
			if (user.getSession().authenticatedTeleporterId == this.id)
			{
				user.getSession().authenticatedTeleporterId = 0;
				this.kickUserOut();
			}
			else
			{
				int otherId = getOtherId();
				int otherRoomId = ixlevan.System.get().getGameMgr().getItemMgr().getItemRoomId(otherId);
			
				if (isWaiting)
				{
					// Handle teleport
					if (otherRoomId == getRoom().getInfo().id)
					{
						RoomItem item = getRoom().getItem(otherId);
						
						if (item != null && item instanceof TeleporterItem)
						{
							TeleporterItem tele = (TeleporterItem)item;
							user.setDirection(Direction.get(tele.rotation));
							user.setTile(tele.getTile(), false);
							tele.openDoorTemporarily();
							user.unlockMovement();
							user.setGoal(tele.getTileInFront());
						}
					}
					else
					{
						user.getSession().authenticatedTeleporterId = otherId;
						user.getSession().tryGetRoomAccess(otherRoomId, "");
					}
					
					isWaiting = false;
					clearUser();
				}
				else
				{
					// If the user never reached the pad, or the linked room is 0, the door opens
					// and the user is let out.
					if (user.at(getTile()))
					{
						if (otherRoomId == 0)
						{
							user.getSession().sendNotif(Locale._I("This teleporter is currently not linked."));
							kickUserOut();
						}
						else
						{
							isWaiting = true;
							this.setTempState(2);
							this.setTimeout(3);
						}
					}
					else
					{
						kickUserOut();
					}
				}
			}
		}
		else
		{
			// With no user, the timeout returns the door to state 0, for example after
			// openDoorTemporarily.
			this.setState(0);
		}
	}

	private void openDoorTemporarily()
	{
		this.setTempState(1);
		setTimeout(2);
	}
	private void kickUserOut()
	{
		RoomUser user = getUser();
		
		if (user != null)
		{
			clearUser();
			openDoorTemporarily();
			user.unlockMovement();
			user.setGoal(getTileInFront());
		}
	}
	
	public void arriveUser(RoomUser user)
	{
		this.setUser(user);
		this.setTimeout(2);
		user.setDirection(Direction.get(this.rotation));
	}
	
	public int getOtherId()
	{
		return GameUtil.parseInt(data);
	}
}
