/*
 * Builds the grid of room tiles from a room model, answers lookups and passability checks by
 * coordinate, and works out which tiles a floor item covers. `reset` rebuilds each tile from the
 * model's character map, and `applyFloorItem` then stacks items onto the tiles they cover.
 */
package ixlevan.game.rooms.instance;

import ixlevan.game.rooms.RoomModel;
import ixlevan.game.rooms.items.RoomFloorItem;

import java.util.ArrayList;
import java.util.List;

public class RoomMap
{	
	private RoomModel model;
	private RoomTile[][] tiles;

	public RoomMap(RoomModel model)
	{
		this.model = model;
		// Indexed [x][y]. Entries stay null until `reset` creates them.
		this.tiles = new RoomTile[model.getMaxX()][model.getMaxY()];
	}

	public RoomTile getTile(int x, int y)
	{
		return this.tileExists(x, y) ? this.tiles[x][y] : null;
	}

	public boolean tileExists(int x, int y)
	{
		// The y bound is read from the first column, so the grid needs at least one column.
		if ((x < 0) || (x >= this.tiles.length) || (y < 0) || (y >= this.tiles[0].length))
			return false;

		return true;
	}

	public boolean tileIsPassable(int x, int y, byte allowedStates)
	{
		return this.tileIsPassable(x, y, allowedStates, false);
	}

	/**
	 * A last-step tile passes only when `lastStep` is set. Any other tile needs every state bit to
	 * be inside `allowedStates`. For example, OPEN|WATER (0x09) with allowed 0x01 fails. Unlike
	 * `RoomTile.isPassable`, an avatar on the tile always blocks, even with walkthrough enabled.
	 */
	public final boolean tileIsPassable(int x, int y, byte allowedStates, boolean lastStep)
	{
		RoomTile tile = this.getTile(x, y);

		if (tile == null)
			return false;

		if (tile.hasAvatar)
			return false;

		if (!tile.is(RoomTile.LASTSTEP))
		{
			if ((allowedStates & tile.state) != tile.state)
				return false;
		}
		else if (!lastStep)
			return false;

		if (tile.state == RoomTile.CLOSED)
			return false;

		if (!lastStep && (tile.state == (RoomTile.LASTSTEP | RoomTile.CLOSED)))
			return false;

		return true;
	}
	
	public List<RoomTile> getAffectedTiles(RoomFloorItem obj)
	{
		return this.getAffectedTiles(obj.x, obj.y, obj.definition.length, obj.definition.width, obj.rotation);
	}
	
	/**
	 * Width runs along x and length along y, and the two swap at rotation 0 or 4. For example,
	 * length 2, width 1, rotation 0 gives (x,y) and (x+1,y). Off-map cells become `OUT_OF_RANGE`,
	 * so the list size always equals width times length.
	 */
	public List<RoomTile> getAffectedTiles(int x, int y, byte length, byte width, byte rotation)
	{
		List<RoomTile> tiles = new ArrayList<RoomTile>();

		if ((length != width) && ((rotation == 0) || (rotation == 4)))
		{
			byte swap = length;

			length = width;
			width = swap;
		}

		for (int iX = x; iX < (x + width); iX++)
		{
			for (int iY = y; iY < (y + length); iY++)
			{
				RoomTile tile = this.getTile(iX, iY);

				tiles.add((tile != null) ? tile : RoomTile.OUT_OF_RANGE);
			}
		}

		return tiles;
	}

	/**
	 * Reuses existing tile objects and resets each one from the model character at [x][y].
	 */
	public void reset(boolean allowWalkthrough)
	{
		char[][] modelMap = this.model.getMap();

		for (int y = 0; y < this.model.getMaxY(); y++)
		{
			for (int x = 0; x < this.model.getMaxX(); x++)
			{
				RoomTile tile = this.tiles[x][y];

				if (tile == null)
					tile = this.tiles[x][y] = new RoomTile(x, y);

				tile.clear(modelMap[x][y], allowWalkthrough);
			}
		}
	}
	
	public void applyFloorItem(RoomFloorItem item)
	{
		for (RoomTile tile : item.getTiles())
			tile.addResidingItem(item);
	}
	
	public RoomModel getModel() { return this.model; }

	public RoomTile getDoor() { return this.getTile(this.model.doorX, this.model.doorY); }
}
