package ixlevan.game.rooms.navigator;

import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;

/**
 * A room event with a name, description, tags and a category.
 */
public class RoomEvent {

	/**
	 * No error occurred.
	 */
	public static final int ERROR_NONE = 0;
	
	/**
	 * User is not inroom, event cannot be created.
	 */
	public static final int ERROR_NOT_IN_ROOM = 1;
	
	/**
	 * User is not the room owner, event cannot be created.
	 */
	public static final int ERROR_NOT_ROOM_OWNER = 2;
	
	/**
	 * The room is not open, event cannot be created.
	 */
	public static final int ERROR_INCOMPATIBLE_ROOMSTATE = 3;

	/**
	 * Room events are disabled.
	 */
	public static final int ERROR_EVENTS_DISABLED = 4;

	/**
	 * The room already has an event, event cannot be created.
	 */
	public static final int ERROR_ALREADY_EVENT_HERE = 5;
	
	/**
	 * The user already has an event, event cannot be created.
	 */
	public static final int ERROR_ALREADY_EVENT_USER  = 6;
	
	/**
	 * The name of this room event.
	 */
	public String name;
	
	/**
	 * The description of this room event.
	 */
	public String description;
	
	/**
	 * The category identifier of this event where this event should be displayed in.
	 */
	public int categoryId;

	/**
	 * The tags which will be displayed for this room event.
	 */	
	public String tags[];

	/**
	 * The room this event appears on.
	 */
	public Room room;
	
	/**
	 * The room event start time.
	 */
	public String startTime;

	/**
	 * Validates all circumstances whether the user can create the room event or not.
	 * @param session the user session.
	 * @return the error integer.
	 */
	public static int canCreateRoomEvent(Session session) {
		// Checked first because the later checks read getRoom(). The first failing rule decides
		// the result.
		if (!session.inRoom()) return ERROR_NOT_IN_ROOM;
		// Only the owner, compared by user id, may create an event.
		if (session.getUser().id != session.getRoom().getInfo().ownerId) return ERROR_NOT_ROOM_OWNER;
		if (session.getRoom().getInfo().state != Room.STATE_OPEN) return ERROR_INCOMPATIBLE_ROOMSTATE;
		if (session.getRoom().getEvent() != null) return ERROR_ALREADY_EVENT_HERE;
		// One event per room and one per user; addEvent depends on this, since it keys events by
		// room id.
		if (session.getRoomEvent() != null) return ERROR_ALREADY_EVENT_USER;
		
		return ERROR_NONE;
	}
}
