package ixlevan.game.rooms;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.users.User;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;
import ixlevan.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Manages creation and destruction of room instances and room states.
 *
 */
public class RoomManager extends GameComponent
{
	/**
	 * Empty until reloadModels runs. Each reload replaces the whole map, so readers see either the
	 * old set or the new set, never a mix.
	 */
	private Map<String, RoomModel> models = Collections.emptyMap();
	/**
	 * Concurrent because getRoomInstance reads it without a lock while creation and unloading
	 * write to it.
	 */
	private ConcurrentHashMap<Integer, RoomInstance> instances = new ConcurrentHashMap<Integer, RoomInstance>();
	/**
	 * A single thread runs the pulse of every loaded instance, so one slow pulse delays all rooms.
	 */
	private ScheduledExecutorService executor = Executors.newScheduledThreadPool(1, new NamedThreadFactory("RoomWorker #%d"));
	
	public RoomManager(GameManager gameMgr)
	{
		super(gameMgr);
	}
	
	@Override
	public void start()
	{
		// No instances exist at startup, so any users_now values left in the database are stale.
		resetDbUserCounts(); // clear possibly incorrect db user counts
	}
	
	@Override
	public void shutdown()
	{
		// Stopped first so no new pulses start while instances are unloaded below.
		executor.shutdownNow();
		
		if(!instances.isEmpty())
		{
			for(RoomInstance instance : instances.values())
				instance.unload();
		
			instances.clear();
		}
	}
	
	private void resetDbUserCounts()
	{
		getDb().execute("UPDATE rooms SET users_now=0");
	}
	
	/**
	 * Reloads all room models from database.
	 */
	public void reloadModels()
	{
		// Built locally and assigned at the end, so lookups during a reload keep working against
		// the previous models.
		Map<String, RoomModel> tmpModels = new HashMap<String, RoomModel>();
		
		DatabaseResult result = getDb().query("SELECT * FROM roommodels");
		
		while(result.row())
		{
			RoomModel model = new RoomModel();
			model.name = result.getString("name");
			model.doorX = result.getInt("door_x");
			model.doorY = result.getInt("door_y");
			model.doorZ = result.getFloat("door_z");
			model.doorDirection = Direction.get(result.getInt("door_rotation"));
			model.hasSwimmingPool = result.getBoolean("has_pool");
			model.clubOnly = result.getBoolean("club_only");
			
			// Models whose heightmap fails init are left out, so rooms using them fail in
			// createRoomInstance with a missing-model warning.
			if(model.init(result.getString("heightmap")))
				tmpModels.put(model.name, model);
			else
				getLogger().info(this, String.format("Room model '%s' is invalid and has not been loaded.", model.name));
		}
		
		result.release();
		models = tmpModels;
		getLogger().info(this, String.format("Loaded %d room models.", models.size()));
	}
	
	/**
	 * Gets a room model by name.
	 * @param name room model name.
	 * @return Room model instance or null if no room model with <b>name</b> exists.
	 */
	public RoomModel getModel(String name)
	{
		return models.get(name);
	}
	
	/**
	 * Gets all room models.
	 * @return All room models as collection reference.
	 */
	public Collection<RoomModel> getAllRoomModels()
	{
		// Live view of the map current at call time; it does not follow later reloads.
		return models.values();
	}
	
	/**
	 * Gets an instance of a room. Loads it if <b>allowCreate</b> is true and no instance exists yet. Otherwise it will just return null.
	 * @param id room id.
	 * @param allowCreate true if instance creation is allowed, false if it must be loaded already to return a result.
	 * @return The requested room instance or null if it doesn't exist or has not been loaded yet.
	 */
	public RoomInstance getRoomInstance(int id, boolean allowCreate)
	{
		// Lock-free fast path. Creation goes through the synchronized method, which checks again.
		RoomInstance instance = this.instances.get(id);
		
		if(instance != null)
			return instance;
		
		if(allowCreate)
			return this.createRoomInstance(id);
		else
			return null;
	}
	
	/**
	 * Create an instance of a room from database info.
	 * @param id Id of room to fetch and instantiate.
	 * @return The instance (the one already loaded, if another caller loaded it first) or null if an error occured (room does not exist or model is missing).
	 */
	private synchronized RoomInstance createRoomInstance(int id)
	{
		// Checked again under the lock, because another thread may have created the instance after
		// the unlocked lookup.
		RoomInstance loaded = this.instances.get(id);
		
		if(loaded != null)
			return loaded;
		
		Room info = this.getRoomInfo(id);
		
		if(info == null)
			return null;
		
		RoomModel model = this.getModel(info.modelName);
		
		if(model == null)
		{
			this.getLogger().warning(this, String.format("Room #%d refers to the missing room model \"%s\". Could not create room instance.", info.id, info.modelName));
			return null;
		}
		
		RoomInstance instance = new RoomInstance(info, model);
		
		try
		{
			instance.load();
		}
		catch(Exception ex)
		{
			this.getLogger().error(this, String.format("Error loading instance of room #%d.", id), ex);
			return null;
		}
		
		// Stored only after load succeeds, so a failed load leaves no entry and a later call tries
		// again.
		this.instances.put(instance.getInfo().id, instance);
		
		// Create worker task for this instance
		ScheduledFuture<?> task = executor.scheduleAtFixedRate(instance, 0, RoomInstance.PULSE_INTERVAL, TimeUnit.MILLISECONDS);
		// Kept on the instance so unloadRoomInstance can cancel its pulse.
		instance.setTask(task);
			
		this.getLogger().debug(this, String.format("Created instance for room #%d.", info.id));
		return instance;
	}
	
	/**
	 * Unloads an instance of a room.
	 * @param roomId Id of room to unload.
	 */
	public void unloadRoomInstance(int roomId)
	{
		// Remove instance and disable task
		RoomInstance instance = instances.remove(roomId);
		
		if(instance != null)
		{
			// Removed from the map before this, so no new lookup finds it. The pulse is then
			// cancelled with interrupt before unload.
			instance.getTask().cancel(true);
			instance.unload();
			
			getLogger().debug(this, String.format("Unloaded instance of room #%d.", roomId));
		}
	}
	
	/**
	 * Gets a room info object from the database and puts values inside a new
	 * Room instance. This information generally is not enough for running a
	 * room, use instances of <i>RoomInstance</i> to handle room state.
	 * Room instances also refer to Room objects internally.
	 * @param id Room id.
	 * @return The requested room info or null if it doesn't exist.
	 */
	public Room getRoomInfo(int id)
	{
		// A loaded instance's Room is returned instead of a fresh database read, so its unsaved
		// in-memory changes win.
		RoomInstance instance = this.getRoomInstance(id, false);
		
		if(instance != null)
			return instance.getInfo();
		
		// LEFT JOIN keeps rooms with no matching user, such as public rooms. parse reads owner
		// only when owner_id > 0.
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT r.*,u.username AS owner FROM rooms r LEFT JOIN users u ON u.id=r.owner_id WHERE r.id=").append(id).toString());
		Room room = result.row() ? Room.parse(result) : null;
		result.release();
		
		return room;
	}

	/**
	 * Gets rooms belonging to a user from database.
	 * @param id User id of the user to get rooms for.
	 * @return Rooms belonging to the user with <b>id</b>.
	 */
	public List<Room> getRoomsForUser(int id)
	{
		List<Room> rooms = new ArrayList<Room>(5);
		// Inner join, so rooms whose owner row is missing are not returned.
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id=r.owner_id WHERE r.owner_id=").append(id).toString());
		
		while(result.row())
			rooms.add(Room.parse(result));
		
		result.release();
		return rooms;
	}
	
	/**
	 * Get the number of rooms a user has.
	 * @param userId User id of the user to get rooms for.
	 * @return The number of rooms the user has.
	 */
	public int getRoomCountForUser(int userId)
	{
		return getDb().queryInt(new StringBuilder("SELECT COUNT(*) FROM rooms WHERE owner_id=").append(userId).toString());
	}
	
	/**
	 * Creates a new guest room in database and returns the new room entry.
	 * @param owner Owner of the new room.
	 * @param name Name of the new room.
	 * @param model Room model the new room will run.
	 * @return New room or null if creation failed.
	 */
	public Room createGuestRoom(User owner, String name, RoomModel model)
	{
		StringBuilder query = new StringBuilder("INSERT INTO rooms(owner_id,name,model_name) VALUES (");
		query.append(owner.id).append(",'");
		query.append(SQLHelper.escape(name)).append("','");
		query.append(SQLHelper.escape(model.name)).append("')");
		
		int id = this.getDb().executeReturnKey(query.toString());
		// A key of 0 or less is treated as failure. The row is read back so column defaults set by
		// the database are filled in.
		return id > 0 ? this.getRoomInfo(id) : null;
	}
	
	/**
	 * Deletes a guest room with its room rights and all items placed inside of it and unloads the associated room instance.
	 * @param roomId Id of the deleted room.
	 */
	public void deleteGuestRoom(int roomId)
	{
		// The instance is unloaded last. If none is loaded, unloadRoomInstance does nothing.
		this.getDb().execute(new StringBuilder("DELETE FROM rooms WHERE id=").append(roomId).toString());
		this.getDb().execute(new StringBuilder("DELETE FROM room_rights WHERE room_id=").append(roomId).toString());
		this.getDb().execute(new StringBuilder("DELETE FROM items WHERE room_id=").append(roomId).toString());
		this.unloadRoomInstance(roomId);
	}
	
	/**
	 * Gets a map of all users that have room rights in a certain room.
	 * @param roomId Room id.
	 * @return Map in form of {userId, userName}
	 */
	public Map<Integer, String> getRightsForRoom(int roomId)
	{
		// Keyed by user id, so duplicate rights rows for one user collapse into a single entry.
		Map<Integer, String> users = new HashMap<Integer, String>(3);
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT user_id,username FROM room_rights JOIN users ON id=user_id WHERE room_id=").append(roomId).toString());
		
		while(result.row())
			users.put(result.getInt("user_id"), result.getString("username"));
		
		result.release();
		return users;
	}
	
	/**
	 * Adds room rights for a user in a certain room.
	 * @param roomId Room id.
	 * @param userId User id.
	 */
	public void addRoomRights(int roomId, int userId)
	{
		getDb().execute(new StringBuilder("INSERT INTO room_rights(room_id,user_id) VALUES(").append(roomId).append(",").append(userId).append(")").toString());
	}
	
	/**
	 * Removes room rights for a user in a certain room.
	 * @param roomId Room id.
	 * @param userId User id.
	 */
	public void removeRoomRights(int roomId, int userId)
	{
		getDb().execute(new StringBuilder("DELETE FROM room_rights WHERE room_id=").append(roomId).append(" AND user_id=").append(userId).toString());
	}
	
	public void logRoomEntry(int userId, int roomId)
	{
		getDb().execute(new StringBuilder("INSERT INTO user_roomvisits(user_id,room_id,entry) VALUES (").append(userId).append(",").append(roomId).append(",'").
				append(SQLHelper.getDateTime()).append("')").toString());
	}
	
	public void logRoomExit(int userId, int roomId)
	{
		// Closes at most one open visit for this user and room. exit is backtick-quoted as an
		// identifier.
		getDb().execute(new StringBuilder("UPDATE user_roomvisits SET `exit` = '").append(SQLHelper.getDateTime()).append("' WHERE ").
				append("user_id=").append(userId).append(" AND room_id=").append(roomId).append(" AND `exit` IS NULL LIMIT 1").toString());
	}
	
	public List<Room> getGuestRoomSearchResult(String criteria, int maxResults, boolean byTagsOnly)
	{
		ArrayList<Room> rooms = new ArrayList<Room>();
		// Escaped once and reused in every clause below.
		criteria = SQLHelper.escape(criteria);
		DatabaseResult result;
		
		if(byTagsOnly)
		{
			result = this.getDb().query(new StringBuilder("SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id = r.owner_id WHERE tag1='").
					append(criteria).append("' OR tag2='").append(criteria).append("' ORDER BY r.users_now DESC LIMIT ").append(maxResults).toString());
		}
		else
		{
			// Matches an exact owner name or a room name starting with the criteria; "abc" finds
			// "abc room" but not "my abc". UNION drops rooms found by both parts. LIMIT applies to
			// the combined result, which has no ORDER BY.
			result = this.getDb().query(new StringBuilder("(SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id = r.owner_id WHERE u.username='").
					append(criteria).append("') UNION (SELECT r.*,u.username AS owner FROM rooms r JOIN users u ON u.id = r.owner_id WHERE r.name LIKE '").
					append(criteria).append("%') LIMIT ").append(maxResults).toString());
		}
		
		while(result.row())
			rooms.add(Room.parse(result));
		
		result.release();
		return rooms;
	}
	
	/**
	 * Gets rooms last visited by a user.
	 * @param userId Id of the user.
	 * @param maxResults Maximum number of visits to look at.
	 * @return List of rooms, each room at most once.
	 */
	public List<Room> getRecentGuestRoomsForUser(int userId, int maxResults)
	{
		List<Room> rooms = new ArrayList<Room>();
		// maxResults limits visits, not rooms: 10 visits spread over 3 rooms yield 3 rooms.
		List<Integer> exclude = new ArrayList<Integer>(); // Rooms already added
		
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT r.*,u.username AS owner,rv.entry FROM user_roomvisits rv JOIN rooms r ON r.id = rv.room_id JOIN users u ON u.id=r.owner_id " +
				"WHERE rv.user_id=").append(userId).append(" ORDER BY rv.entry DESC LIMIT ").append(maxResults).toString());
		
		while(result.row())
		{
			// Read before parsing so repeat visits to the same room are skipped cheaply.
			int roomId = result.getInt("id");
			
			if(exclude.contains(roomId))
				continue;
			
			rooms.add(Room.parse(result));
			exclude.add(roomId);
		}
		
		result.release();
		return rooms;
	}
	
	public List<RoomVisit> getLastRoomVisitsForUser(int userId, int maxResults)
	{
		List<RoomVisit> visits = new ArrayList<RoomVisit>(maxResults);
		
		// LEFT JOIN on users keeps visits to public rooms, which the inner join in
		// getRecentGuestRoomsForUser drops.
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT r.*,u.username AS owner,rv.entry,rv.exit FROM user_roomvisits rv " +
				"JOIN rooms r ON r.id = rv.room_id LEFT JOIN users u ON u.id=r.owner_id WHERE rv.user_id=").append(userId).append(" ORDER BY rv.entry DESC LIMIT ").append(maxResults).toString());
		
		while(result.row())
		{
			RoomVisit visit = new RoomVisit();
			visit.room = Room.parse(result);
			visit.entry = result.getTime("entry");
			visit.exit = result.getTime("exit");
			
			visits.add(visit);
		}
		
		result.release();
		return visits;
	}
	
	public List<Integer> getFavoriteRoomsForUser(int userId)
	{
		// Duplicate rows are kept as stored.
		List<Integer> favorites = new ArrayList<Integer>(3);
		DatabaseResult result = this.getDb().query(new StringBuilder("SELECT room_id FROM user_favoriterooms WHERE user_id=").append(userId).toString());
		
		while(result.row())
			favorites.add(result.getInt("room_id"));
		
		result.release();
		return favorites;
	}
	
	public void addFavoriteRoomForUser(int userId, int roomId)
	{
		getDb().execute(new StringBuilder("INSERT INTO user_favoriterooms(user_id,room_id) VALUES (").append(userId).append(",").append(roomId).append(")").toString());
	}
	
	public void removeFavoriteRoomForUser(int userId, int roomId)
	{
		getDb().execute(new StringBuilder("DELETE FROM user_favoriterooms WHERE user_id=").append(userId).append(" AND room_id=").append(roomId).toString());
	}
	
	/**
	 * Gets all currently running room instances.
	 * @return Collection of all room instances running.
	 */
	public Collection<RoomInstance> getAllRoomInstances()
	{
		// Live view of the concurrent map; it reflects instances added or removed after the call.
		return instances.values();
	}
}
