/*
 * Checks how RoomModel reads a heightmap: bad text or a door outside the grid makes init return
 * false, and a good map gives its size, its characters and the tiles that createMap builds from
 * them. Rows may end in any mix of \r and \n.
 */
package ixlevan.game.rooms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ixlevan.game.rooms.instance.RoomMap;
import ixlevan.game.rooms.instance.RoomTile;

import org.junit.jupiter.api.Test;

public class RoomModelTest
{
	/**
	 * Only the door is set, because init checks the door against the rows it reads.
	 */
	private static RoomModel model(int doorX, int doorY)
	{
		RoomModel model = new RoomModel();
		model.doorX = doorX;
		model.doorY = doorY;
		return model;
	}
	
	@Test
	public void rejectsBadHeightmap()
	{
		assertFalse(model(0, 0).init(null));
		assertFalse(model(0, 0).init(""));
		assertFalse(model(0, 0).init("\r\n\r"));
		// The rows are three, two and three characters long, so the grid is ragged.
		assertFalse(model(0, 0).init("000\r00\r000"));
		// With rows three wide, door x 3 falls one past the last column.
		assertFalse(model(3, 0).init("000\r000"));
		assertFalse(model(0, -1).init("000\r000"));
	}
	
	@Test
	public void readsDoorAndHeightsOfGoodHeightmap()
	{
		RoomModel model = model(1, 0);
		// Mixed line endings still give three rows of three, and the door (1,0) sits on the '1'.
		assertTrue(model.init("x1x\r\n020\n\r3a4\r"));
		
		assertEquals(3, model.getMaxX());
		assertEquals(3, model.getMaxY());
		assertEquals('x', model.getMap()[0][0]);
		assertEquals('2', model.getMap()[1][1]);
		// The map is indexed [x][y], so this is column 1 of the third row: its 'a' is stored as
		// 'x' and its tile is CLOSED below.
		assertEquals('x', model.getMap()[1][2]);
		assertEquals('4', model.getMap()[2][2]);
		
		RoomMap map = model.createMap();
		map.reset(false);
		RoomTile door = map.getDoor();
		assertEquals(1, door.x);
		assertEquals(0, door.y);
		assertEquals(1.0f, door.height);
		assertEquals(RoomTile.CLOSED, map.getTile(1, 2).state);
		assertEquals(3.0f, map.getTile(0, 2).height);
	}
}
