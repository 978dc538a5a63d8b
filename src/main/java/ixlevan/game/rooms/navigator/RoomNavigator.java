package ixlevan.game.rooms.navigator;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.Room;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The room navigator cache. Guestroom categories, frontpage items and room lists come from here.
 */
public class RoomNavigator extends GameComponent {

	//
	// The last time the categories have been refreshed.
	//
	private long lastRefreshTime;
	
	//
	// The maximum age a category can get until it has to be refreshed.
	//
	private long maxAgeTime;

	//
	// Whether the navigator is refreshing currently.
	//
	private AtomicBoolean isRefreshing;
	
	//
	// Cached categories and frontpage items.
	//
	private Map<Integer, RoomCategory> categories;
	private List<NavigatorFrontpageItem> frontpage;
	
	//
	// Frontpage content.
	//
	private List<Room> busiestGuestRooms, topRatedGuestRooms;
	
	//
	// The staffpick category identifier.
	//
	private int staffPickedCategoryId;

	/**
	 * Creates a new room navigator.
	 * @param gameMgr the game manager.
	 */
	public RoomNavigator(GameManager gameMgr) {
		super(gameMgr);

		// Empty until reload runs; checkAge may refresh before that and find no categories.
		this.categories = Collections.emptyMap();
		this.frontpage = Collections.emptyList();		
		this.busiestGuestRooms = new ArrayList<Room>();
		this.topRatedGuestRooms = new ArrayList<Room>();
		this.isRefreshing = new AtomicBoolean();
	}
	
	/**
	 * Reloads all categories and properties from the database.
	 */
	public void reload() {
		final Map<Integer, RoomCategory> tmpCategories = new HashMap<Integer, RoomCategory>();
		final List<NavigatorFrontpageItem> tmpFrontpage = new ArrayList<NavigatorFrontpageItem>();
		
		//
		// Read categories.
		//
		final DatabaseResult result = getDb().query("SELECT * FROM navigator_categories");
		while (result.row()) {
			if (result.getBoolean("enabled")) {
				final RoomCategory category = new RoomCategory();
				category.id = result.getInt("id");
				category.name = result.getString("name");
				category.requiredRight = result.getString("required_right");
				
				// A blank right becomes "default", so isAccessibleTo always checks a real right
				// string.
				if (category.requiredRight == null || category.requiredRight.isEmpty()) {
					category.requiredRight = "default";
				}
				tmpCategories.put(category.id, category);
			}
		}
		
		//
		// Read frontpage items.
		//
		result.query("SELECT * FROM navigator_frontpage ORDER BY ordernum ASC");
		while (result.row()) {
			if (result.getBoolean("enabled")) {
				final NavigatorFrontpageItem fpi = new NavigatorFrontpageItem();
				fpi.id = result.getInt("id");
				fpi.parentId = result.getInt("parent_id");
				fpi.name = result.getString("name");
				fpi.description = result.getString("description");
				fpi.showDetails = result.getString("image_type").equals("details");
				fpi.autoExpand = result.getBoolean("auto_expand");
				fpi.imageLabel = result.getString("image_label");
				fpi.imageExternal = result.getString("image_external");
				
				final String innerType = result.getString("type");
				final int innerId = result.getInt("inner_id");
				
				// Any type other than "room" is read as a category. Only enabled categories from
				// the query above can match, so other items get the warning and are dropped.
				if (innerType.equals("room")) {
					fpi.room = getGameMgr().getRoomMgr().getRoomInfo(innerId);
				}
				else {
					fpi.category = tmpCategories.get(innerId);
				}

				if (fpi.room != null || fpi.category != null) {
					tmpFrontpage.add(fpi);
				}
				else {
					getLogger().warning(this, String.format("Frontpage item #%d (\"%s\") refers to the missing %s #%d. Item ignored.", fpi.id, fpi.name, innerType, innerId));
				}
			}
		}
		result.release();
		
		// apply with an override all read data
		this.categories = Collections.unmodifiableMap(tmpCategories);
		this.frontpage = Collections.unmodifiableList(tmpFrontpage);
		
		// update properties
		maxAgeTime = getSystem().getProperties().getInt("game.rooms.navigator.refreshtime", 5) * 1000;
		// A value of 0 or less means there is no staff pick category; see getStaffPicksCategory.
		staffPickedCategoryId = getSystem().getProperties().getInt("game.rooms.navigator.staffpicks.category");

		getLogger().info(this, String.format("Loaded %d guestroom categories and %d frontpage items.", categories.size(), frontpage.size()));
	}
	
	//
	// Refreshes the room lists of all categories, the frontpage room info and the busiest and top rated guestrooms.
	//
	private void refresh() {
		isRefreshing.set(true);
		
		for (final RoomCategory category : categories.values()) {
			final List<Room> rooms = new ArrayList<Room>();

			final DatabaseResult result = getDb().query("SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id=r.owner_id WHERE category_id=" +
					category.id + " ORDER BY users_now DESC,rating DESC LIMIT 50");
			
			while (result.row()) {
				rooms.add(Room.parse(result));
			}
			result.release();
			// A new list replaces the old one rather than being changed, so callers holding the
			// old list see a stable snapshot.
			category.rooms = rooms;
		}
		
		// refresh the room info of frontpage items
		final List<NavigatorFrontpageItem> tmpFrontpage = new ArrayList<NavigatorFrontpageItem>(frontpage);
		for (final Iterator<NavigatorFrontpageItem> it = tmpFrontpage.iterator(); it.hasNext(); ) {
			final NavigatorFrontpageItem fpi = it.next();
			if (fpi.room != null) {
				
				final Room newInfo = getGameMgr().getRoomMgr().getRoomInfo(fpi.room.id);
				if (newInfo != null) {
					fpi.room = newInfo;
				}
				else {
					// apparently, the room no longer exists!
					it.remove();
				}
			}
		}
		this.frontpage = Collections.unmodifiableList(tmpFrontpage);
		
		// read busiest guestrooms
		final List<Room> busiest = new ArrayList<Room>();
		
		// Only rooms with users in them, at most 50, ordered by current users.
		DatabaseResult result = getDb().query("SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id=r.owner_id WHERE r.users_now > 0 ORDER BY users_now DESC LIMIT 50");
		while (result.row()) {
			busiest.add(Room.parse(result));
		}
		busiestGuestRooms = busiest;

		// read top rated guestrooms
		final List<Room> topRated = new ArrayList<Room>();
		
		result.query("SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id=r.owner_id ORDER BY rating DESC LIMIT 50");
		while (result.row()) {
			topRated.add(Room.parse(result));
		}
		result.release();
		topRatedGuestRooms = topRated;
		
		// The timestamp is set before the flag is cleared, so a concurrent checkAge does not start
		// a second refresh straight away.
		lastRefreshTime = System.currentTimeMillis();
		isRefreshing.set(false);
		getLogger().debug(this, "Refreshed successfully.");
	}
	
	//
	// Refreshes the cached data if it is older than the maximum age.
	//
	private void checkAge() {
		// Calls made while a refresh runs return the cached data without waiting.
		if (isRefreshing.get()) {
			return;
		}
		
		// lastRefreshTime starts at 0, so the first call always refreshes. The compareAndSet lets
		// only one caller run refresh, on its own thread.
		final long ageTime = System.currentTimeMillis() - lastRefreshTime;
		if (ageTime > maxAgeTime && isRefreshing.compareAndSet(false, true)) {
			refresh();
		}
	}
	
	/**
	 * Returns the staff picked category.
	 * @return the category, <code>null</code> if that category does not exist.
	 */
	public RoomCategory getStaffPicksCategory() {
		if (staffPickedCategoryId > 0) {
			return getCategory(staffPickedCategoryId);
		}
		return null;
	}
	
	/**
	 * Returns a category by its identifier.
	 * @param categoryId the identifier.
	 * @return the category.
	 */
	public RoomCategory getCategory(int categoryId) {
		checkAge();
		return categories.get(categoryId);
	}
	
	/**
	 * Returns all categories.
	 * @return the categories.
	 */
	public Collection<RoomCategory> getCategories() {
		checkAge();
		return categories.values();
	}
	
	/**
	 * Returns the frontpage items.
	 * @return the frontpage items.
	 */
	public List<NavigatorFrontpageItem> getFrontpageItems() {
		checkAge();
		return frontpage;
	}
	
	/**
	 * Returns all busiest guestrooms.
	 * @return the busiest guestrooms.
	 */
	public List<Room> getBusiestGuestRooms() {
		checkAge();
		return busiestGuestRooms;
	}
	
	/**
	 * Returns all top rated guestrooms.
	 * @return the top rated guestrooms.
	 */
	public List<Room> getTopRatedGuestRooms() {
		checkAge();
		return topRatedGuestRooms;
	}
}
