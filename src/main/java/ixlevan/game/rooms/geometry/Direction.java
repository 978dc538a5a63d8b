/*
 * Models the eight compass directions used for room geometry, each carrying its index and a unit
 * x/y step, where y grows toward South. Callers use the steps to find neighbouring tiles, use
 * `invert` to turn around, and use `calculateDirection` or `ofMove` to turn a pair of coordinates
 * into a facing.
 */
package ixlevan.game.rooms.geometry;

import ixlevan.game.util.GameUtil;

public enum Direction
{
	North,
	NorthEast,
	East,
	SouthEast,
	South,
	SouthWest,
	West,
	NorthWest,
	;

	public final int num;
	
	public final int modX;
	public final int modY;
	
	/**
	 * The steps follow from the ordinal, clockwise from North. For example, ordinal 3 (SouthEast)
	 * gives modX 1 and modY 1, so moving South raises y.
	 */
	private Direction()
	{
		this.num = ordinal();
		
		switch (num)
		{
			case 0: { this.modX =  0; this.modY = -1; break; }
			case 1: { this.modX =  1; this.modY = -1; break; }
			case 2: { this.modX =  1; this.modY =  0; break; }
			case 3: { this.modX =  1; this.modY =  1; break; }
			case 4: { this.modX =  0; this.modY =  1; break; }
			case 5: { this.modX = -1; this.modY =  1; break; }
			case 6: { this.modX = -1; this.modY =  0; break; }
			case 7: { this.modX = -1; this.modY = -1; break; }
			default: { this.modX = 0; this.modY = 0;  break; }
		}
	}
	
	/**
	 * Each direction maps to the one four steps round the circle. For example, NorthEast (1) gives
	 * SouthWest (5).
	 */
	public final Direction invert()
	{
		switch (this)
		{
			case North: return Direction.South;
			case NorthEast: return Direction.SouthWest;
			case East: return Direction.West;
			case SouthEast: return Direction.NorthWest;
			case South: return Direction.North;
			case SouthWest: return Direction.NorthEast;
			case West: return Direction.East;
			case NorthWest: return Direction.SouthEast;
			default: return this;
		}
	}
	
	public final int num() { return this.ordinal(); }
	
	/**
	 * The index must be 0 to 7. Any other value makes the array lookup throw.
	 */
	public static final Direction get(int num) { return values()[num]; }

	public static final Direction random()
	{
		return Direction.get(GameUtil.getRandomInt(0, 7));
	}

	/**
	 * Gives the facing from (x, y) toward (tileX, tileY). For example, from (3,3) toward (5,1) x
	 * is smaller and y is larger, so the result is NorthEast. Equal points fall through to North.
	 */
	public static final Direction calculateDirection(int x, int y, int tileX, int tileY)
	{
		if (x > tileX && y > tileY)
			return Direction.NorthWest;
		else if (x < tileX && y < tileY)
			return Direction.SouthEast;
		else if (x > tileX && y < tileY)
			return Direction.SouthWest;
		else if (x < tileX && y > tileY)
			return Direction.NorthEast;
		else if (x > tileX)
			return Direction.West;
		else if (x < tileX)
			return Direction.East;
		else if (y < tileY)
			return Direction.South;
		else
			return Direction.North;
	}

	/**
	 * Gives the direction of a step from (x, y) to (x2, y2). A zero-length move has x equal to x2
	 * and y not below y2, so it returns North.
	 */
	public static final Direction ofMove(int x, int y, int x2, int y2)
	{
		if (x == x2)
		{
			if (y < y2)
				return Direction.South;
			else
				return Direction.North;
		}
		else if (x > x2)
		{
			if (y == y2)
				return Direction.West;
			else if (y < y2)
				return Direction.SouthWest;
			else
				return Direction.NorthWest;
		}
		else if (x < x2)
		{
			if (y == y2)
				return Direction.East;
			else if (y < y2)
				return Direction.SouthEast;
			else
				return Direction.NorthEast;
		}

		// The three branches above cover every ordering of x and x2, so this return only satisfies
		// the compiler.
		return Direction.North;
	}
}
