/*
 * Holds the shared state and behaviour of anything standing in a room: its tile, head and body
 * facing, a status map, idle counter, goal and path, and any avatar it follows. Subclasses supply
 * the avatar key and the reaction to chat. Changes set `requiresUpdate` so that a later status
 * broadcast can pick them up, while `setTile` can broadcast at once. Tile occupancy is kept in
 * step through `RoomTile.stepOn` and `stepOff`.
 */
package ixlevan.game.rooms.instance;

import ixlevan.communication.messages.outgoing.room.chat.ChatMessageComposer;
import ixlevan.communication.messages.outgoing.room.chat.ShoutMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UserUpdateMessageComposer;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.pathfinding.PathfinderNode;
import ixlevan.game.util.ChatUtil;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RoomAvatar
{
	private RoomInstance room;
	
	private boolean invalidated;

	public int avatarId;
	public RoomTile tile;

	public Direction headDirection = Direction.North;
	public Direction bodyDirection = Direction.North;

	public HashMap<String, String> statuses = new HashMap<String, String>();
	public boolean requiresUpdate;

	/**
	 * Incremented on every pulse and reset to 0 by `unidle`.
	 */
	public int idleTime;
	public RoomTile goal;
	public RoomTile next;
	private boolean moveLock;
	public boolean overrideNextTile;

	public List<PathfinderNode> path = Collections.emptyList();
	public boolean executePathfinder;
	public byte pathfindingAllowedOn;
	
	public RoomAvatar follow;
	
	public RoomAvatar()
	{
		this.clearMovement();
	}
	
	public RoomInstance getRoom() { return this.room; }
	
	public void setRoom(RoomInstance room) { this.room = room; }

	public void invalidate() { invalidated = true; }
	
	public boolean invalidated() { return invalidated; }

	/**
	 * While following, the avatar is re-routed toward the tile behind its leader each pulse until
	 * it stands there. An invalidated leader still gets one more goal set before the link is
	 * dropped.
	 */
	public void pulse()
	{
		this.idleTime++;

		if (this.follow != null)
		{
			RoomTile behind = follow.getTileBehind();

			if (behind != this.tile)
				this.setGoal(behind);

			if (this.follow.invalidated())
				this.follow = null;
		}
	}

	public void unidle() { this.idleTime = 0; }

	public boolean at(RoomTile tile)
	{
		if (this.tile == tile)
			return true;

		return false;
	}

	public RoomTile getTile() { return this.tile; }

	/**
	 * Adds the body facing's step to the current tile. The map returns null when that point is off
	 * the map.
	 */
	public RoomTile getTileInFront()
	{
		RoomTile tile = this.tile;
		Direction dir = this.bodyDirection;

		return this.getRoom().getMap().getTile(tile.x + dir.modX, tile.y + dir.modY); 
	}

	public RoomTile getTileBehind()
	{
		RoomTile tile = this.tile;
		Direction dir = this.bodyDirection;

		return this.getRoom().getMap().getTile(tile.x - dir.modX, tile.y - dir.modY); 
	}
	
	public void setDirection(Direction dir)
	{
		this.headDirection = dir;
		this.bodyDirection = dir;
	}

	/**
	 * Old movement is always cleared. A null goal only stops the avatar, with no path request and
	 * no update flag.
	 */
	public void setGoal(RoomTile goal)
	{
		this.unidle();
		this.clearMovement();

		if (goal != null)
		{
			this.goal = goal;
			this.executePathfinder = true;
			this.requiresUpdate = true;
		}
	}

	public boolean hasGoal()
	{
		if (this.goal != null)
			return true;

		return false;
	}

	/**
	 * This is based on `next` and not `goal`, and `clearMovement` leaves `next` untouched.
	 */
	public boolean isMoving()
	{
		if (this.next != null)
			return true;

		return false;
	}
	
	public void clearMovement()
	{
		this.goal = null;

		this.path.clear();
	}

	public boolean canMove()
	{
		return !this.moveLock;
	}
	
	/**
	 * Locking also drops the current goal and path.
	 */
	public void lockMovement()
	{
		this.moveLock = true;

		this.clearMovement();
	}

	public void unlockMovement()
	{
		this.moveLock = false;
	}

	/**
	 * `change` is the old body index minus the new one, wrapped into the range -4 to 4. With a
	 * locked body or while sitting, only the head turns one step, and only from bodies 0, 2, 4 or
	 * 6. For example, body 2 (East) looking north gives new 0 and change 2, so the head goes to 1
	 * (NorthEast). Body 0 with a NorthWest target gives change 1, so the head index is -1, which
	 * wraps to 7.
	 */
	public void lookTo(RoomTile tile, boolean lockBody)
	{
		if (this.hasGoal() || tile.equals(this.getTile()))
			return;
		
		if (this.statuses.containsKey("lay"))
			return;
		
		// Resetting the head first means a head turn from an earlier call does not carry over.
		this.headDirection = this.bodyDirection;

		int curBodyDir = this.bodyDirection.num();

		Direction newBodyDir = Direction.calculateDirection(this.tile.x, this.tile.y, tile.x, tile.y);
		int change = this.bodyDirection.num() - newBodyDir.num;
		if (change > 4)
			change -= 8;
		else if (change < -4)
			change += 8;

		if (lockBody || this.statuses.containsKey("sit"))
		{
			int newHeadDir = curBodyDir;

			if ((curBodyDir == 2) || (curBodyDir == 4))
			{
				if (change > 0)
					newHeadDir = curBodyDir - 1;
				else if (change < 0)
					newHeadDir = curBodyDir + 1;
			}
			else if ((curBodyDir == 0) || (curBodyDir == 6))
			{
				if (change > 0)
					newHeadDir = curBodyDir - 1;
				else if (change < 0)
					newHeadDir = curBodyDir + 1;
			}
			
			this.headDirection = Direction.get((newHeadDir + 8) % 8);
		}
		else
			this.headDirection = this.bodyDirection = newBodyDir;
		
		this.unidle();
		this.requiresUpdate = true;
	}
	
	/**
	 * A user sender always gets its own message. Other users who ignore the sender's id get
	 * neither the message nor the `onChatFromAvatar` callback. Non-user senders keep id 0, so the
	 * ignore check is skipped for them.
	 */
	public void chat(String message, boolean isShout)
	{
		this.unidle();
		
		int gesture = ChatUtil.getChatGesture(message);

		ServerMessage msg = (isShout ? ShoutMessageComposer.compose(this, message, gesture) : ChatMessageComposer.compose(this, message, gesture));
		int myUserId = 0;

		if (this instanceof RoomUser)
		{
			RoomUser user = (RoomUser)this;

			user.getSession().send(msg);

			myUserId = user.getInfo().id;
		}

		for (RoomAvatar avatar : this.room.getAllAvatars())
		{
			if (avatar == this)
				continue;

			if (avatar instanceof RoomUser)
			{
				RoomUser user = (RoomUser)avatar;

				if ((myUserId > 0) && user.getSession().hasIgnoredUser(myUserId))
					continue;
				
				user.getSession().send(msg);
			}

			avatar.onChatFromAvatar(this, message, isShout);
		}
	}
	
	protected abstract void onChatFromAvatar(RoomAvatar from, String text, boolean shout);

	public void addStatus(String key) { this.addStatus(key, null); }
	
	public void addStatus(String key, String value)
	{
		this.statuses.put(key, value);
		this.requiresUpdate = true;
	}

	public void removeStatus(String key)
	{
		this.statuses.remove(key);
		this.requiresUpdate = true;
	}

	public void removeNonMoveStatuses()
	{
		this.removeStatus("sit");
		this.removeStatus("lay");
	}

	/**
	 * Steps off and back onto the same tile, which drops sit and lay and runs the tile's step-on
	 * effects again.
	 */
	public void refresh(boolean instant) { this.setTile(this.tile, instant); }

	/**
	 * The current tile must be non-null, because it is stepped off before the new one is stepped
	 * on.
	 */
	public void setTile(RoomTile to, boolean instantStatusUpdate)
	{
		if (to == null)
			return;
		
		RoomTile from = this.tile;
		
		from.stepOff(this);
		to.stepOn(this);
		
		if (!instantStatusUpdate)
			this.requiresUpdate = true;
		else
		{
			this.room.broadcast(UserUpdateMessageComposer.compose(this));
			this.requiresUpdate = false;
		}
	}

	public abstract String getAvatarKey();

	/**
	 * Writes id, x, y, tile height, head and body indices, then each status as key, an optional
	 * space and value, and a slash. Pets on a water tile also get "swm/". The entry ends with
	 * `appendStr('/')`.
	 */
	public void appendStatusString(ServerMessage msg)
	{
		msg.appendInt(this.avatarId);
		msg.appendInt(this.tile.x);
		msg.appendInt(this.tile.y);
		msg.appendStr(this.tile.height);
		msg.appendInt(this.headDirection.num());
		msg.appendInt(this.bodyDirection.num());
		
		for (Map.Entry<String, String> status : this.statuses.entrySet())
		{
			msg.append(status.getKey());

			if (status.getValue() != null)
			{
				msg.append(' ');
				msg.append(status.getValue());
			}

			msg.append('/');
		}

		if ((this instanceof RoomPet) && this.tile.is(RoomTile.WATER))
		{
			msg.append("swm");
			msg.append('/');
		}

		msg.appendStr('/');
	}
}
