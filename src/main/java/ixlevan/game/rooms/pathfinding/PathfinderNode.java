package ixlevan.game.rooms.pathfinding;

/**
 * A step on a path found by the pathfinder.
 *
 */
public class PathfinderNode
{
	public int x;
	public int y;
	
	public PathfinderNode(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
