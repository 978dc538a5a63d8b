package ixlevan.game.rooms.minigames.game;

import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomMap;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.items.minigame.banzai.GameTileItem;
import ixlevan.game.rooms.minigames.GameTeam;

import java.awt.Polygon;

/**
 * A utility class to solve shapes in a Battle Banzai game instance.
 */
public class BanzaiSolver {

	/**
	 * Solves the shape for the given tile starting from the given tile. Only tiles with the given tile color can be taken into account.
	 * @param map the room map.
	 * @param tile the starting tile.
	 * @param teamId the color.
	 */
	public static void solveShape(RoomMap map, GameTileItem tile, GameTeam.ETeam teamId) {
		// The polygon serves only as a list of visited tile coordinates.
		final Polygon shape = new Polygon();
		discoverSealedNeighbours(map, tile, teamId, shape);	
	}
	
	private static void discoverSealedNeighbours(RoomMap map, GameTileItem src, GameTeam.ETeam teamId, Polygon shape) {
		// The linear scan stops revisits, which would otherwise recurse forever between
		// neighbours. The recursion depth grows with the size of the connected shape.
		for (int i = 0; i < shape.npoints; i++) {
			if (shape.xpoints[i] == src.x && shape.ypoints[i] == src.y) {
				return;
			}
		}
		shape.addPoint(src.x, src.y);
		
		for (final Direction dir : Direction.values()) {
			final RoomTile neighbour = map.getTile(src.x + dir.modX, src.y + dir.modY);
			
			// Only the top item of a neighbouring tile is looked at.
			if (neighbour != null && neighbour.topItem instanceof GameTileItem) {
				final GameTileItem tile = (GameTileItem)neighbour.topItem;
				// The start tile is always recorded; neighbours are followed only if sealed and in
				// the same colour.
				if (tile.getTeamId() == teamId && tile.getLevel() == GameTileItem.LEVEL_SEALED) {
					discoverSealedNeighbours(map, tile, teamId, shape);
				}
			}
		}
	}
}
