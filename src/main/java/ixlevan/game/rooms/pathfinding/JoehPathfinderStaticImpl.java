package ixlevan.game.rooms.pathfinding;

import ixlevan.game.rooms.instance.RoomMap;
import ixlevan.game.rooms.instance.RoomTile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.PriorityQueue;

/**
 * A* pathfinder over a room map, moving in the four straight directions.
 * Diagonal steps are made by the room when it walks the path.
 *
 */
public class JoehPathfinderStaticImpl
{
	private static final int[] MOD_X = { 0, 1, 0, -1 };
	private static final int[] MOD_Y = { -1, 0, 1, 0 };
	
	/**
	 * Finds the shortest path between two tiles.
	 * @param startX X of the start tile.
	 * @param startY Y of the start tile.
	 * @param goalX X of the goal tile.
	 * @param goalY Y of the goal tile.
	 * @param map The room map to search.
	 * @param maxAscend The highest step up allowed between two tiles.
	 * @param maxDescend The deepest step down allowed between two tiles.
	 * @param allowedStates Mask of the tile states that may be walked on.
	 * @return The steps from the start tile (first) to the goal tile (last), or an empty list if the goal cannot be reached.
	 */
	public static List<PathfinderNode> findPath(int startX, int startY, int goalX, int goalY, RoomMap map, float maxAscend, float maxDescend, byte allowedStates)
	{
		RoomTile start = map.getTile(startX, startY);
		RoomTile goal = map.getTile(goalX, goalY);
		
		if (start == null || goal == null)
			return new ArrayList<PathfinderNode>();
		
		int maxX = map.getModel().getMaxX();
		int maxY = map.getModel().getMaxY();
		
		// Keeps the tie-breaker below the cost of one step, so the path stays a shortest one
		double tieScale = 1.0 / (2.0 * maxX * maxY + 1);
		
		int[][] costs = new int[maxX][maxY];
		boolean[][] closed = new boolean[maxX][maxY];
		PriorityQueue<Step> open = new PriorityQueue<Step>();
		
		for (int[] column : costs)
			Arrays.fill(column, Integer.MAX_VALUE);
		
		costs[startX][startY] = 0;
		open.add(new Step(start, null, 0, estimate(start, start, goal, tieScale)));
		
		while (!open.isEmpty())
		{
			Step current = open.poll();
			RoomTile tile = current.tile;
			
			if (closed[tile.x][tile.y])
				continue;
			
			if (tile == goal)
				return buildPath(current);
			
			closed[tile.x][tile.y] = true;
			
			for (int i = 0; i < MOD_X.length; i++)
			{
				RoomTile next = map.getTile(tile.x + MOD_X[i], tile.y + MOD_Y[i]);
				
				if (next == null || closed[next.x][next.y])
					continue;
				
				if (!next.isPassable(allowedStates, false))
					continue;
				
				if (next.height > tile.height + maxAscend || next.height < tile.height - maxDescend)
					continue;
				
				int cost = current.cost + 1;
				
				if (cost >= costs[next.x][next.y])
					continue;
				
				costs[next.x][next.y] = cost;
				open.add(new Step(next, current, cost, estimate(next, start, goal, tieScale)));
			}
		}
		
		return new ArrayList<PathfinderNode>();
	}
	
	/**
	 * Estimates the remaining distance to the goal: the Manhattan distance, plus a small amount
	 * that grows with the distance from the straight line between start and goal.
	 */
	private static double estimate(RoomTile tile, RoomTile start, RoomTile goal, double tieScale)
	{
		int dx1 = tile.x - goal.x;
		int dy1 = tile.y - goal.y;
		int dx2 = start.x - goal.x;
		int dy2 = start.y - goal.y;
		
		return Math.abs(dx1) + Math.abs(dy1) + Math.abs(dx1 * dy2 - dx2 * dy1) * tieScale;
	}
	
	private static List<PathfinderNode> buildPath(Step last)
	{
		List<PathfinderNode> path = new ArrayList<PathfinderNode>();
		
		for (Step step = last; step != null; step = step.parent)
			path.add(new PathfinderNode(step.tile.x, step.tile.y));
		
		Collections.reverse(path);
		
		return path;
	}
	
	private static class Step implements Comparable<Step>
	{
		final RoomTile tile;
		final Step parent;
		final int cost;
		final double estimate;
		
		Step(RoomTile tile, Step parent, int cost, double estimate)
		{
			this.tile = tile;
			this.parent = parent;
			this.cost = cost;
			this.estimate = estimate;
		}
		
		@Override
		public int compareTo(Step other)
		{
			int result = Double.compare(this.cost + this.estimate, other.cost + other.estimate);
			
			if (result == 0)
				result = Double.compare(this.estimate, other.estimate);
			
			return result;
		}
	}
}
