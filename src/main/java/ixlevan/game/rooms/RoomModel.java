package ixlevan.game.rooms;

import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout of a room: its heightmap and its door.
 *
 */
public class RoomModel
{
	public String name;
	public int doorX;
	public int doorY;
	public float doorZ;
	public Direction doorDirection;
	public boolean hasSwimmingPool;
	public boolean clubOnly;
	
	/** The heightmap, indexed [x][y]. A digit is an open tile of that height, 'x' is a closed tile. */
	private char[][] map;
	private int maxX;
	private int maxY;
	
	/**
	 * Parses the heightmap of this model. The door position must be set before.
	 * @param heightmap rows of tiles separated by line breaks; a digit is the height of an open tile, any other character a closed tile.
	 * @return true if the heightmap was loaded, false if it is empty, has rows of unequal length or the door lies outside it.
	 */
	public boolean init(String heightmap)
	{
		if (heightmap == null)
			return false;
		
		List<String> rows = new ArrayList<String>();
		
		for (String row : heightmap.split("\r\n|\r|\n"))
		{
			if (!row.isEmpty())
				rows.add(row);
		}
		
		if (rows.isEmpty())
			return false;
		
		int width = rows.get(0).length();
		int height = rows.size();
		char[][] tmpMap = new char[width][height];
		
		for (int y = 0; y < height; y++)
		{
			String row = rows.get(y);
			
			if (row.length() != width)
				return false;
			
			for (int x = 0; x < width; x++)
			{
				char c = row.charAt(x);
				tmpMap[x][y] = (c >= '0' && c <= '9') ? c : 'x';
			}
		}
		
		if (doorX < 0 || doorX >= width || doorY < 0 || doorY >= height)
			return false;
		
		this.map = tmpMap;
		this.maxX = width;
		this.maxY = height;
		
		return true;
	}
	
	/**
	 * Creates a new room map for this model.
	 * @return The new room map.
	 */
	public RoomMap createMap()
	{
		return new RoomMap(this);
	}
	
	/**
	 * Gets the heightmap, indexed [x][y].
	 * @return The heightmap.
	 */
	public char[][] getMap()
	{
		return map;
	}
	
	public int getMaxX()
	{
		return maxX;
	}
	
	public int getMaxY()
	{
		return maxY;
	}
}
