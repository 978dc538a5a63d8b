/*
 * Runs the static path search on small maps built from heightmap strings, with rows split by \r;
 * tiles marked x are avoided in these cases. Every call goes through find, which passes 1.5 and
 * 2.0 as the fifth and sixth arguments. As respectsStepLimits shows, these act as the largest step
 * up and the largest step down.
 */
package ixlevan.game.rooms.pathfinding;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.game.rooms.RoomModel;
import ixlevan.game.rooms.instance.RoomMap;

import java.util.List;

import org.junit.jupiter.api.Test;

public class JoehPathfinderStaticImplTest
{
	/**
	 * The same value is given to the search and to isPassable, so both judge tiles alike.
	 */
	private static final byte ALLOWED = 9;
	
	private static RoomMap map(String heightmap)
	{
		RoomModel model = new RoomModel();
		// Fails the test at once if the heightmap cannot be parsed, rather than searching a bad
		// map.
		assertTrue(model.init(heightmap));
		RoomMap map = model.createMap();
		map.reset(false);
		return map;
	}
	
	private static List<PathfinderNode> find(RoomMap map, int startX, int startY, int goalX, int goalY)
	{
		return JoehPathfinderStaticImpl.findPath(startX, startY, goalX, goalY, map, 1.5f, 2.0f, ALLOWED);
	}
	
	@Test
	public void findsShortestPathAroundWall()
	{
		RoomMap map = map("00000\r0xxx0\r00000");
		List<PathfinderNode> path = find(map, 2, 0, 2, 2);
		
		// The shortest route is (2,0),(3,0),(4,0),(4,1),(4,2),(3,2),(2,2): seven nodes, with both
		// ends included.
		assertEquals(7, path.size());
		assertEquals(2, path.get(0).x);
		assertEquals(0, path.get(0).y);
		assertEquals(2, path.get(6).x);
		assertEquals(2, path.get(6).y);
		
		for (int i = 1; i < path.size(); i++)
		{
			PathfinderNode from = path.get(i - 1), to = path.get(i);
			// Each step moves exactly one tile along one axis, so no diagonal moves are taken.
			assertEquals(1, Math.abs(to.x - from.x) + Math.abs(to.y - from.y));
			assertTrue(map.getTile(to.x, to.y).isPassable(ALLOWED, false));
		}
	}
	
	@Test
	public void respectsStepLimits()
	{
		// A rise of 1 is allowed, a rise of 3 exceeds 1.5, and a drop of 3 exceeds 2.0 but passes
		// when the drop limit is 100.
		assertEquals(2, find(map("01"), 0, 0, 1, 0).size());
		assertTrue(find(map("03"), 0, 0, 1, 0).isEmpty());
		assertTrue(find(map("30"), 0, 0, 1, 0).isEmpty());
		assertEquals(2, JoehPathfinderStaticImpl.findPath(0, 0, 1, 0, map("30"), 1.5f, 100.0f, ALLOWED).size());
	}
	
	@Test
	public void returnsEmptyPathToEnclosedTile()
	{
		// The centre tile is fully ringed by x tiles, so no path reaches it.
		RoomMap map = map("00000\r0xxx0\r0x0x0\r0xxx0\r00000");
		assertTrue(find(map, 0, 0, 2, 2).isEmpty());
	}
}
