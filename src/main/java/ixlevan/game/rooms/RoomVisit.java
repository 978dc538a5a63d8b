/*
 * Pairs a room with the entry and exit times of one visit.
 */
package ixlevan.game.rooms;

public class RoomVisit
{
	public Room room;
	public long entry;
	public long exit;
}
