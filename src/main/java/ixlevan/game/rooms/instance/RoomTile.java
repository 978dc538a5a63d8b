package ixlevan.game.rooms.instance;

import ixlevan.game.rooms.items.RoomFloorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state of one grid cell: its bit-flag state, base height, avatar occupancy, the floor
 * items residing on it, and the room effect it gives. `clear` resets it from a model character,
 * `addResidingItem` stacks items, and `stepOn` and `stepOff` track the avatar and pass step events
 * to the top item.
 */
public class RoomTile
{
	/**
	 * Bit flags that can be combined, such as LASTSTEP | CLOSED.
	 */
	public static final byte OPEN = 0x01;
	public static final byte CLOSED = 0x02;
	public static final byte LASTSTEP = 0x04;
	public static final byte WATER = 0x08;

	/**
	 * A shared sentinel for cells outside the map.
	 */
	public static final RoomTile OUT_OF_RANGE = new RoomTile(-1, -1);

	public final int x;
	public final int y;
	public byte state;
	public float height;
	public boolean hasAvatar;
	public boolean allowWalkthrough;
	public RoomTile redirect;
	public int effectId;
	
	public RoomFloorItem topItem;
	private List<RoomFloorItem> items;

	public RoomTile(int x, int y)
	{
		this.x = x;
		this.y = y;

		this.items = new ArrayList<RoomFloorItem>(1);
	}

	/**
	 * True only when every bit of the argument is set, so is(0) is always true.
	 */
	public boolean is(byte state)
	{
		if ((this.state & state) == state)
			return true;

		return false;
	}

	public boolean touches(RoomTile tile)
	{
		if ((Math.abs(this.x - tile.x) <= 1) && (Math.abs(this.y - tile.y) <= 1))
			return true;

		return false;
	}

	public boolean isOpen()
	{
		if (this.hasAvatar && !this.allowWalkthrough)
			return false;

		if (!this.is(OPEN))
			return false;

		return true;
	}

	public boolean isPassable(byte allowedStates, boolean lastStep)
	{
		if (this.hasAvatar && !this.allowWalkthrough)
			return false;

		if (!this.is(LASTSTEP))
		{
			if ((allowedStates & this.state) != this.state)
				return false;
		}
		else if (!lastStep)
			return false;

		if (this.state == CLOSED)
			return false;

		if (!lastStep && (this.state == (LASTSTEP | CLOSED)))
			return false;

		return true;
	}

	/**
	 * A digit character opens the tile with that digit as its height, so the height is limited to
	 * 0 through 9. Any other character closes it at height 0.
	 */
	public void clear(char defaultState, boolean allowWalkthrough)
	{
		this.topItem = null;
		this.redirect = null;

		if (Character.isDigit(defaultState))
		{
			this.state = OPEN;
			this.height = Integer.parseInt(Character.toString(defaultState));
		}
		else
		{
			this.state = CLOSED;
			this.height = 0.0f;
		}

		this.effectId = 0;

		this.allowWalkthrough = allowWalkthrough;

		this.items.clear();
	}

	/**
	 * Height rises to the item's z only when the item is above the current top item. Items at or
	 * above the top run `onGenerateMapTile`, and a positive item effect applies only while the
	 * tile is OPEN. While `topItem` is null, every added item does both.
	 */
	public void addResidingItem(RoomFloorItem item)
	{
		this.items.add(item);

		if ((this.topItem == null) || (item.z > this.topItem.z))
			this.height = item.z;

		if ((this.topItem == null) || (item.z >= this.topItem.z))
		{
			item.onGenerateMapTile(this);

			if ((item.definition.effectId > 0) && this.is(OPEN))
				this.effectId = item.definition.effectId;
		}
	}

	/**
	 * With a top item, this is the item's z plus its definition height, otherwise the base height.
	 */
	public float getTopHeight()
	{
		if (this.topItem != null)
			return this.topItem.z + this.topItem.definition.height;

		return this.height;
	}

	/**
	 * Humans always get the tile's room effect, so a tile with effect 0 clears any room-layer
	 * effect they had.
	 */
	public void stepOn(RoomAvatar avatar)
	{
		avatar.tile = this;
		this.hasAvatar = true;

		if (this.topItem != null)
			this.topItem.onAvatarStepOn(avatar);

		if (avatar instanceof RoomHuman)
		{
			RoomHuman human = (RoomHuman)avatar;

			human.setEffect(RoomHuman.EFFECT_ROOM, this.effectId);
		}
	}

	public void stepOff(RoomAvatar avatar) { this.stepOff(avatar, true); }

	/**
	 * The avatar's `tile` field is left unchanged, so callers must step it onto another tile
	 * afterwards.
	 */
	public void stepOff(RoomAvatar avatar, boolean clearStatuses)
	{
		if (clearStatuses)
			avatar.removeNonMoveStatuses();

		this.hasAvatar = false;

		if (this.topItem != null)
			this.topItem.onAvatarStepOff(avatar);
	}

	public List<RoomFloorItem> getItems() { return this.items; }

	/**
	 * An overload, not an override of `Object.equals`, so hash collections and `List.contains`
	 * still compare tiles by identity.
	 */
	public boolean equals(RoomTile tile)
	{
		if ((tile != null) && (tile.x == this.x) && (tile.y == this.y))
			return true;

		return false;
	}

	@Override
	public String toString()
	{
		StringBuilder out = new StringBuilder("[");

		out.append(this.x).append(",").append(this.y).append("]");

		return out.toString();
	}
}
