package ixlevan.game.rooms.navigator;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.sessions.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The event manager. All room events can be managed here.
 * @see RoomEvent
 */
public class RoomEventManager extends GameComponent { 

	/**
	 * The identifier of all events.
	 */
	public static final int ALL_EVENTS = -1;

	/**
	 * The amount of event categories.
	 */
	private static final int CATEGORY_AMOUNT = 12;

	//
	// The room event list. All events are mapped to their room identifiers.
	//
	private Map<Integer, RoomEvent> events;
	
	//
	// The room categories. All events mapped to their category identifiers.
	//
	private Map<Integer, List<RoomEvent>> categories;

	/**
	 * Creates a new room event component.
	 * @param gameMgr the game manager instance.
	 */
	public RoomEventManager(GameManager gameMgr) {
		super(gameMgr);
		
		this.events = new ConcurrentHashMap<Integer, RoomEvent>();
		// The map itself is only filled here and read later; the CopyOnWriteArrayList lists allow
		// events to be read while others are added or removed.
		this.categories = new HashMap<Integer, List<RoomEvent>>(CATEGORY_AMOUNT);
		
		// prepare categories
		for (int categoryId = ALL_EVENTS; categoryId < CATEGORY_AMOUNT; categoryId++) {
			categories.put(categoryId, new CopyOnWriteArrayList<RoomEvent>());
		}
	}
	
	/**
	 * Adds an event and creates an association to its room and its owner.
	 * @param event the event.
	 */
	public void addEvent(RoomEvent event) {
		events.put(event.room.id, event);
		categories.get(ALL_EVENTS).add(event);
		// categoryId must lie between -1 and 11, otherwise get returns null here.
		categories.get(event.categoryId).add(event);
		
		// An owner who is offline is skipped; only an online session and a loaded room learn about
		// the event.
		final Session session = getGameMgr().getSessionMgr().getSessionByUserId(event.room.ownerId);
		if (session != null) {
			session.setRoomEvent(event);
		}
		
		final RoomInstance room = getGameMgr().getRoomMgr().getRoomInstance(event.room.id, false);
		if (room != null) {
			room.setEvent(event);
		}
	}
	
	/**
	 * Removes the given room event if existing.
	 * @param event the event.
	 */
	public void removeEvent(RoomEvent event) {
		events.remove(event.room.id);
		categories.get(ALL_EVENTS).remove(event);
		categories.get(event.categoryId).remove(event);
		
		final Session session = getGameMgr().getSessionMgr().getSessionByUserId(event.room.ownerId);
		if (session != null) {
			session.setRoomEvent(null);
		}
		
		final RoomInstance room = getGameMgr().getRoomMgr().getRoomInstance(event.room.id, false);
		if (room != null) {
			room.setEvent(null);
		}
	}
	
	/**
	 * Changes the category for the given event.
	 * @param event the event.
	 * @param newCategoryId the new category identifier.
	 */
	public void updateEventCategory(RoomEvent event, int newCategoryId) {
		final int oldCategoryId = event.categoryId;

		// The event stays in the ALL_EVENTS list; only its category list changes.
		categories.get(oldCategoryId).remove(event);
		event.categoryId = newCategoryId;
		categories.get(newCategoryId).add(event);
	}
	
	/**
	 * Returns the room events in the given category.
	 * @param categoryId the identifier.
	 * @return the events, an empty list if the given category does not exist.
	 */
	public List<RoomEvent> getEventsForCategory(int categoryId) {
		List<RoomEvent> events = categories.get(categoryId);
		if (events == null) {
			// A fresh list is returned for an unknown id and is not stored, so adding to it
			// changes nothing.
			events = new ArrayList<RoomEvent>(0);
		}
		return events;
	}
	
	/**
	 * Returns all room events.
	 * @return the events.
	 */
	public List<RoomEvent> getAllEvents() {
		return getEventsForCategory(ALL_EVENTS);
	}
	
	/**
	 * Returns the room event for the given room.
	 * @param roomId the room identifier.
	 * @return the event.
	 */
	public RoomEvent getEventForRoom(int roomId) {
		return events.get(roomId);
	}

	/**
	 * Returns the amount of categories, not counting the list of all events.
	 * @return the amount.
	 */
	public int getCategoryAmount() {
		// 13 lists minus ALL_EVENTS gives 12.
		return categories.size() - 1;
	}
}
