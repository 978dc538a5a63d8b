package ixlevan.game.rooms.instance;

import ixlevan.System;
import ixlevan.communication.messages.EServerMessage;
import ixlevan.communication.messages.outgoing.navigator.DoorbellMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ItemAddMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ItemRemoveMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ItemUpdateMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ObjectAddMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ObjectRemoveMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ObjectUpdateMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ObjectsDataUpdateMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.RoomEventMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UserRemoveMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UsersMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.items.InventoryItem;
import ixlevan.game.items.ItemDefinition;
import ixlevan.game.pets.Pet;
import ixlevan.game.pets.RoomPet;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomModel;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.game.rooms.items.RoomWallItem;
import ixlevan.game.rooms.items.floor.JukeboxItem;
import ixlevan.game.rooms.items.floor.TeleporterItem;
import ixlevan.game.rooms.items.minigame.ball.BallItem;
import ixlevan.game.rooms.items.wall.RoomDimmerItem;
import ixlevan.game.rooms.items.wired.WiredItem;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.game.rooms.items.wired.triggers.TimerResetTrigger;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.pathfinding.JoehPathfinderStaticImpl;
import ixlevan.game.rooms.pathfinding.PathfinderNode;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ServerMessage;
import ixlevan.storage.DatabaseResult;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledFuture;

/**
 * One loaded room. It holds its items, avatars, rights and bans, and each run() call is one pulse
 * of its engine.
 */
public class RoomInstance implements Runnable {
    /** The number of milliseconds between each pulse. */
    public static final int PULSE_INTERVAL = 500;
    /** How many seconds to stay loaded as soon as all users leave. */
    public static final int MAX_IDLE_SECONDS = 15;

    private Room info;
    private RoomModel model;
    private RoomMap map;
    private RoomEvent event;
    private ScheduledFuture<?> task;
    private int idleTimer;
    private boolean isUnloading;
    private boolean unloadRequested;
    private boolean isLoaded;

    private ConcurrentHashMap<Integer, Long> bans;
    private ConcurrentHashMap<Integer, String> rights;

    /** Items -- Key: id. */
    private ConcurrentHashMap<Integer, RoomItem> items;
    /** Wall items -- Key: id. */
    private ConcurrentHashMap<Integer, RoomWallItem> wallItems;
    /** Floor items -- Key: id. */
    private ConcurrentHashMap<Integer, RoomFloorItem> floorItems;
    /** List of floor items that have a state to be refreshed after the next engine pulse. */
    private List<RoomFloorItem> pendingStateRefresh;

    private RollerEngine rollers;
    private RoomDimmerItem roomDimmer;
    private JukeboxItem jukebox;
    private List<WiredTrigger> triggers;
    private int timerResetTimer;

    private Game minigame;

    /** Avatars -- Key: avatarKey. */
    private ConcurrentHashMap<String, RoomAvatar> avatars;
    /** Users -- Key: user.id. */
    private ConcurrentHashMap<Integer, RoomUser> users;
    private int avatarIdCounter;

    /**
     * Creates a new <code>RoomInstance</code>.
     * @param info Room information.
     * @param model The model used for this room.
     */
    public RoomInstance(Room info, RoomModel model) {
        this.info = info;
        this.model = model;
        this.map = model.createMap();

        this.bans = new ConcurrentHashMap<Integer, Long>(0);
        this.rights = new ConcurrentHashMap<Integer, String>(0);
        this.items = new ConcurrentHashMap<Integer, RoomItem>();
        this.wallItems = new ConcurrentHashMap<Integer, RoomWallItem>();
        this.floorItems = new ConcurrentHashMap<Integer, RoomFloorItem>();
        this.pendingStateRefresh = new ArrayList<RoomFloorItem>(1);
        this.triggers = new ArrayList<WiredTrigger>(0);
        this.avatarIdCounter = 0;
        this.avatars = new ConcurrentHashMap<String, RoomAvatar>();
        this.users = new ConcurrentHashMap<Integer, RoomUser>();
    }

    /**
     * Loads room content (rights, items, event, pets).
     */
    public void load() throws Exception {
        GameManager gameMgr = System.get().getGameMgr();

        // Maps are cleared first, so load() can run again without duplicates.
        bans.clear();
        rights.clear();
        rights.putAll(gameMgr.getRoomMgr().getRightsForRoom(info.id));

        items.clear();
        wallItems.clear();
        floorItems.clear();

        DatabaseResult result = gameMgr.getDb().query(
          "SELECT * FROM items WHERE room_id=" + info.id
        );
        while (result.row()) {
            ItemDefinition definition = gameMgr.getItemMgr().getDefinition(result.getInt("definition_id"));
            if (definition == null) continue;

            RoomItem item = definition.createRoomItem();
            if (item == null) continue;

            item.id    = result.getInt("id");
            item.state = result.getString("state");
            item.data  = result.getString("data");

            if (item instanceof RoomWallItem) {
                RoomWallItem wallItem = (RoomWallItem) item;
                wallItem.position = result.getString("wallposition");
                wallItems.put(wallItem.id, wallItem);
            }
            else {
                // Any item that is not a RoomWallItem is cast to RoomFloorItem. Rows whose
                // definition is missing or yields no room item are skipped.
                RoomFloorItem floorItem = (RoomFloorItem) item;
                floorItem.x          = result.getInt("x");
                floorItem.y          = result.getInt("y");
                floorItem.z          = result.getFloat("z");
                floorItem.rotation   = result.getByte("rotation");
                floorItems.put(floorItem.id, floorItem);
            }

            items.put(item.id, item);
            item.setRoom(this);
        }
        result.release();

        // Wired settings are reloaded only after every row is in the maps.
        for (RoomFloorItem item : floorItems.values()) {
            if (item instanceof WiredItem) {
                ((WiredItem) item).reloadSettings();
            }
        }

        // The map is built from the furniture before pets spawn onto it.
        rebuildFloorMap();

        if (info.isGuestRoom()) {
            RoomEvent event = gameMgr.getRoomEventMgr().getEventForRoom(info.id);
            if (event != null) {
                this.event = event;
                this.event.room = this.getInfo();
            }

            // Load pets from DB and spawn them in their saved positions
            List<Pet> pets = gameMgr.getPetMgr().getPetsForRoom(info.id);
            for (Pet pet : pets) {
                RoomPet avatar      = new RoomPet(pet);
                RoomTile tile       = map.getTile(pet.x, pet.y);
                // If map.getTile gives null, spawnAvatar skips the pet.
                spawnAvatar(avatar, tile);
            }
        }

        // Set only after everything above succeeded, so an exception leaves it false.
        isLoaded = true;
    }

    /**
     * Unloads room content (saves anything that requires updating, kicks all users, unloads pets/bots).
     * This method performs unloading operations even if the room was not previously loaded.
     */
    public void unload() {
        // isUnloading is never cleared. Unload runs once, and afterwards the instance refuses
        // addSession and ignores removeSession.
        if (isUnloading) return;
        isUnloading = true;

        // First, sync all pet activity with database
        for (RoomAvatar avatar : avatars.values()) {
            if (avatar instanceof RoomPet) {
                RoomPet pet = (RoomPet) avatar;
                pet.syncAndSaveLocationInfo();
            }
        }

        // Now kick all users
        for (RoomUser user : users.values()) {
            // Any removeSession call made while kicking returns early because isUnloading is set,
            // so users is cleared directly below instead.
            user.getSession().kickFromRoom();
        }
        users.clear();
        avatars.clear();
        rights.clear();
        bans.clear();

        // The count is reset and saved only if it was above zero.
        if (info.usersNow > 0) {
            info.usersNow = 0;
            info.saveUserCount();
        }

        // Save items state before unloading
        for (RoomItem item : items.values()) {
            if (item.requiresDbUpdate()) {
                item.update();
            }
        }

        items.clear();
        wallItems.clear();
        floorItems.clear();
    }

    /**
     * Spawns a RoomAvatar onto the map.
     * @param avatar Avatar to spawn.
     * @param tile The tile to spawn the avatar on.
     */
    public void spawnAvatar(RoomAvatar avatar, RoomTile tile) {
        // A null tile spawns nothing and uses no avatarId. Ids come from a counter that only
        // increases within this instance, so they are not reused.
        if (tile == null) return;

        avatar.tile = tile;
        avatar.avatarId = avatarIdCounter++;
        avatar.setRoom(this);
        avatars.put(avatar.getAvatarKey(), avatar);

        broadcast(UsersMessageComposer.compose(avatar));
        avatar.refresh(true);
    }

    /**
     * Immediately remove an avatar from the room.
     * Kicking, dropping, or any other interaction that removes someone must be done through a <code>RoomUser</code> instead.
     * @param avatar Avatar to remove.
     */
    public void removeAvatar(RoomAvatar avatar) {
        avatar.getTile().stepOff(avatar);
        avatar.invalidate();

        avatars.remove(avatar.getAvatarKey());
        broadcast(UserRemoveMessageComposer.compose(avatar));
    }

    /**
     * Returns an avatar by their avatarKey.
     * @param avatarKey Avatar key.
     * @return The avatar, or <code>null</code> if one couldn't be found.
     */
    public RoomAvatar getAvatarByAvatarKey(String avatarKey) {
        return avatars.get(avatarKey);
    }

    /**
     * Returns an avatar by their room-specific id.
     * @param avatarId avatarId to search for.
     * @return RoomAvatar, or <code>null</code> if none could be found.
     */
    public RoomAvatar getAvatarByAvatarId(int avatarId) {
        for (RoomAvatar avatar : avatars.values()) {
            if (avatar.avatarId == avatarId) {
                return avatar;
            }
        }
        return null;
    }

    /**
     * Returns a user in the room by their user ID, or <code>null</code> if not found.
     */
    public RoomUser getUserByUserId(int userId) {
        return users.get(userId);
    }

    /**
     * Returns a user in the room by their username, or <code>null</code> if not found.
     */
    public RoomUser getUserByUsername(String username) {
        for (RoomUser user : users.values()) {
            // The username match ignores case.
            if (user.getInfo().username.equalsIgnoreCase(username)) {
                return user;
            }
        }
        return null;
    }

    /**
     * Adds a user session and initializes a <code>RoomUser</code> for them.
     * This will automatically spawn the RoomUser at the door, or at the teleporter they arrived through.
     * @param session <code>Session</code> to add.
     * @return RoomUser, or <code>null</code> if the user could not be added.
     */
    public RoomUser addSession(Session session) {
        if (isUnloading) return null;
        // A user already in the room, or a room being unloaded, gets null.
        if (users.containsKey(session.getUser().id)) return null;

        RoomUser user   = new RoomUser(session);
        RoomTile spawn;

        // An id of 0 means arriving through the door. A non-zero id that is not a TeleporterItem
        // in this room makes the join fail.
        if (session.authenticatedTeleporterId == 0) {
            spawn = map.getDoor();
            user.headDirection = user.bodyDirection = model.doorDirection;
        }
        else {
            RoomItem item = getItem(session.authenticatedTeleporterId);
            if (item == null || !(item instanceof TeleporterItem)) return null;

            TeleporterItem tele = (TeleporterItem) item;
            tele.arriveUser(user);
            spawn = tele.getTile();
        }

        if (info.isGuestRoom()) {
            boolean isAnyRoomOwner = user.getInfo().rights.contains("fuse_is_any_room_owner");
            user.hasRoomOwner  = isAnyRoomOwner || user.getInfo().id == info.ownerId;
            user.hasRoomRights = user.hasRoomOwner || rights.containsKey(user.getInfo().id);

            // With allKicking, every guest-room user gets flatctrl. Owners get the value
            // "useradmin", and others get none.
            if (user.hasRoomRights || info.allKicking) {
                user.addStatus("flatctrl", user.hasRoomOwner ? "useradmin" : null);
            }
        }

        users.put(user.getInfo().id, user);
        spawnAvatar(user, spawn);

        // Locking info keeps the count and its save together across threads touching the same
        // Room.
        synchronized (info) {
            info.usersNow = users.size();
            info.saveUserCount();
        }

        return user;
    }

    /**
     * Removes a user session and its avatar from the room, and updates the user count.
     * @param session <code>Session</code> to remove.
     */
    public void removeSession(Session session) {
        if (isUnloading) return;

        RoomUser user = users.remove(session.getUser().id);

        if (user != null) {
            user.setPlayer(null);
            removeAvatar(user);

            synchronized (info) {
                info.usersNow = users.size();
                info.saveUserCount();
            }
        }
    }

    /**
     * Sends a <code>DoorbellMessageComposer</code> with the given user's name only to users with room rights only.
     * @param ringing The user who is ringing the doorbell.
     * @return <code>true</code> if the doorbell was heard by at least one user.
     */
    public boolean ringDoorbell(Session ringing) {
        boolean heard = false;
        ServerMessage msg = null;

        for (RoomUser user : users.values()) {
            if (user.hasRoomRights) {
                // The message is built once, and only if at least one user with rights is present.
                if (msg == null) msg = DoorbellMessageComposer.compose(ringing.getUser());
                user.getSession().send(msg);
                heard = true;
            }
        }

        return heard;
    }

    /**
     * Immediately broadcasts a <code>ServerMessage</code> to all users in the room.
     * Useful for small messages that do not need to be combined with a status string, i.e. <code>UsersMessageComposer</code> or <code>UserRemoveMessageComposer</code>.
     * @param msg The message to broadcast.
     */
    public void broadcast(ServerMessage msg) {
        if (users.isEmpty()) return;
        System.get().getLogger().debug(this, "--> " + msg.toString());
        for (RoomUser user : users.values()) {
            user.getSession().getConnection().send(msg);
        }
    }

    /**
     * Bans a user from the room for the given number of seconds.
     * @param userId ID of the user to ban.
     * @param seconds Number of seconds to ban for.
     */
    public void addUserBan(int userId, int seconds) {
        long expireTime = System.get().getTime() + (seconds * 1000);
        bans.put(userId, expireTime);
    }

    /**
     * Lifts a user's ban from the room.
     * @param userId ID of the user to unban.
     */
    public void removeUserBan(int userId) {
        bans.remove(userId);
    }

    /**
     * Checks if a user by the given ID is currently banned from the room.
     * This function automatically lifts expired bans.
     * @param userId ID of the user to check.
     * @return <code>true</code> if the user is currently banned.
     */
    public boolean userIsBanned(int userId) {
        Long expireTime = bans.get(userId);
        if (expireTime != null) {
            // Expired bans are removed lazily here. At the exact expiry time the user is no longer
            // banned.
            if (System.get().getTime() < expireTime) {
                return true;
            }
            else {
                removeUserBan(userId);
            }
        }

        return false;
    }

    /**
     * Gives room rights to a user.
     * @param userId ID of the user.
     * @param username Username of the user.
     * @return <code>true</code> if rights were given.
     */
    public boolean addUserRights(int userId, String username) {
        if (rights.containsKey(userId)) {
            return false;
        }
        else {
            rights.put(userId, username);
            System.get().getGameMgr().getRoomMgr().addRoomRights(info.id, userId);
            return true;
        }
    }

    /**
     * Removes room rights from a user.
     * @param userId ID of the user.
     * @return <code>true</code> if rights were removed.
     */
    public boolean removeUserRights(int userId) {
        if (rights.containsKey(userId)) {
            rights.remove(userId);
            System.get().getGameMgr().getRoomMgr().removeRoomRights(info.id, userId);
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Returns <code>true</code> if a user has rights to this room.
     * @param userId ID to check.
     * @return <code>true</code> if so.
     */
    public boolean userHasRights(int userId) {
        return rights.containsKey(userId);
    }

    public void rebuildFloorMap() {
        map.reset(info.allowWalkthrough);

        for (RoomFloorItem item : floorItems.values()) {
            map.applyFloorItem(item);
        }

        // The door tile must always be open
        RoomTile door = map.getDoor();
        // This is applied after the items, so no furniture can close the door, and it uses the
        // model's doorZ height.
        door.state = RoomTile.OPEN;
        door.height = map.getModel().doorZ;
    }

    /**
     * Returns an item from the room by the given ID.
     * @param itemId Item ID.
     * @return <code>RoomItem</code>.
     */
    public RoomItem getItem(int itemId) {
        return items.get(itemId);
    }

    /**
     * Places a new floor item within the room. DB and state are automatically updated.
     * @param item The <code>InventoryItem</code> being placed.
     * @param x X coordinate.
     * @param y Y coordinate.
     * @param rotation Rotation.
     * @return <code>true</code> if successful, <code>false</code> if something failed.
     */
    public boolean placeItem(InventoryItem item, int x, int y, byte rotation) {
        return moveFloorItem(item.toFloorItem(), x, y, rotation, true, true);
    }

    /**
     * Moves an existing floor item within the room. DB and state are automatically updated.
     * @param itemId ID of the floor item to move.
     * @param x New X coordinate.
     * @param y New Y coordinate.
     * @param rotation New rotation.
     * @param doRefresh If <code>true</code>, immediately send <code>ObjectUpdateMessageComposer</code> to all users.
     * @return <code>true</code> if successful, <code>false</code> if something failed.
     */
    public boolean moveItem(int itemId, int x, int y, byte rotation, boolean doRefresh) {
        return moveFloorItem(floorItems.get(itemId), x, y, rotation, false, doRefresh);
    }

    private boolean moveFloorItem(RoomFloorItem item, final int newX, final int newY, final byte newRotation, boolean isNew, boolean doRefresh) {
        if (item == null) return false;

        boolean inRoom = items.containsKey(item.id);
        // A placement needs an item not yet in the room, and a move needs one that already is. Any
        // mismatch fails.
        if (isNew && inRoom || !isNew && !inRoom) return false;
        // Only the rotations 0, 2, 4 and 6 are accepted. Any other value fails before a tile is
        // checked.
        if (newRotation != 0 && newRotation != 2 && newRotation != 4 && newRotation != 6) return false;

        List<RoomTile> newTiles = map.getAffectedTiles(newX, newY, item.definition.length, item.definition.width, newRotation);

        // Loop checks which tiles can be written to
        for (RoomTile tile : newTiles) {
            // Check that all covered tiles are in range
            if (tile == RoomTile.OUT_OF_RANGE)
                return false;

            // Check that all tiles are statically walkable
            if (getMap().getModel().getMap()[tile.x][tile.y] == 'x')
                return false;

            // Check that no avatars are standing in the destination tiles
            if (tile.hasAvatar && newRotation == item.rotation) {
                if (tile.x != item.x || tile.y != item.y) {
                    return false;
                }
            }
        }

        float newZ = getMap().getTile(newX, newY).height;

        // Staying on the same x,y keeps the item's own z instead of taking the tile height.
        if (!isNew && item.x == newX && item.y == newY) {
            if (item.z != newZ) {
                newZ = item.z;
            }
        }

        // Loop checks new z position for the item
        for (RoomTile tile : newTiles) {
            RoomFloorItem top = tile.topItem;

            // The item's own top position is skipped, so it never stacks on itself.
            if (top == null || top == item) {
                continue;
            }

            // An item with the 'X' flag may only stand on empty tiles. On an 'X' top only a 1x1
            // item fits, and any top lacking '^' refuses stacking.
            if (item.is('X')) {
                return false;
            }

            if (top.is('X')) {
                if (item.definition.length != 1 || item.definition.width != 1) {
                    // Do not allow multi-tile items to be placed on top of blocks
                    return false;
                }
            }

            if (top.is('^')) {
                newZ = top.getTopHeight();
            }
            else {
                return false;
            }
        }

        int maxStackHeight = System.get().getProperties().getInt("game.rooms.stacking.maxheight");
        // A maxheight of 0 or less means no cap. Example: with maxheight 40, a computed z of 45.5
        // is lowered to 40.
        if (maxStackHeight > 0 && newZ > maxStackHeight) {
            newZ = maxStackHeight;
        }

        // At this point we're doing it!

        int oldX = item.x;
        int oldY = item.y;
        byte oldRotation = item.rotation;

        item.x = newX;
        item.y = newY;
        item.z = newZ;
        item.rotation = newRotation;

        if (isNew) {
            item.setRoom(this);
            items.put(item.id, item);
            floorItems.put(item.id, item);
            // A new item is written at once. A moved item is only flagged, and unload() writes
            // flagged items.
            item.update();
        }
        else {
            item.requireDbUpdate();
        }

        // Send displacement to user
        if (doRefresh) {
            if (isNew) {
                broadcast(ObjectAddMessageComposer.compose(item));
            }
            else {
                broadcast(ObjectUpdateMessageComposer.compose(item));
            }
        }

        // Avatars on the old footprint step off before the map rebuild and are refreshed
        // afterwards against the new layout. Balls skip the old-tile refresh.
        List<RoomTile> oldTiles = map.getAffectedTiles(oldX, oldY, item.definition.length, item.definition.width, oldRotation);
        for (RoomTile tile : oldTiles) {
            if (tile.hasAvatar) {
                for (RoomAvatar avatar : avatars.values()) {
                    if (avatar.tile == tile) {
                        avatar.tile.stepOff(avatar);
                    }
                }
            }
        }

        rebuildFloorMap();

        // Check which avatars are on affected tiles and collide them with the item
        if (!isNew && !(item instanceof BallItem)) {
            for (RoomTile tile : oldTiles) {
                refreshAvatarsOnTile(tile);
            }
        }

        // Avatars on the new footprint are refreshed against the rebuilt map.
        for (RoomTile tile : map.getAffectedTiles(newX, newY, item.definition.length, item.definition.width, newRotation)) {
            refreshAvatarsOnTile(tile);
        }

        return true;
    }

    /**
     * Places a new wall item within the room. DB and state are automatically updated.
     * @param item The <code>InventoryItem</code> being placed.
     * @param position The new position string.
     * @return <code>true</code> if successful, <code>false</code> if something failed.
     */
    public boolean placeItem(InventoryItem item, String position) {
        return moveWallItem(item.toWallItem(), position, true);
    }

    /**
     * Moves an existing wall item within the room. DB and state are automatically updated.
     * @param itemId ID of the wall item to move.
     * @param newPosition The new position string.
     * @return <code>true</code> if successful, <code>false</code> if something failed.
     */
    public boolean moveItem(int itemId, String newPosition) {
        return moveWallItem(wallItems.get(itemId), newPosition, false);
    }

    private boolean moveWallItem(RoomWallItem item, String newPosition, boolean isNew) {
        if (item == null) return false;
        
        boolean inRoom = items.containsKey(item.id);
        if (isNew && inRoom || !isNew && !inRoom) return false;

        // A position rejected by validateWallPosition fails the call and leaves the item
        // unchanged.
        newPosition = SecurityUtil.validateWallPosition(newPosition);
        if (newPosition == null) return false;

        item.setRoom(this);
        item.position = newPosition;

        if (isNew) {
            item.update();
        }
        else {
            item.requireDbUpdate();
        }

        // For a move, these puts replace the existing entries.
        items.put(item.id, item);
        wallItems.put(item.id, item);
        
        // Send displacement to user
        if (isNew) {
            broadcast(ItemAddMessageComposer.compose(item));
        }
        else {
            broadcast(ItemUpdateMessageComposer.compose(item));
        }

        return true;
    }

    /**
     * Removes an item from the room and return it as an <code>InventoryItem</code>.
     * The database and users are automatically updated.
     * @param itemId ID of the item to pick up.
     */
    public InventoryItem pickupItem(int itemId) {
        RoomItem item = getItem(itemId);
        // Returns null when no item has this id. The item leaves the maps before the broadcast and
        // before the map rebuild.
        if (item == null) return null;

        items.remove(itemId);

        if (item instanceof RoomWallItem) {
            wallItems.remove(itemId);
            broadcast(ItemRemoveMessageComposer.compose((RoomWallItem) item));
        }
        else if (item instanceof RoomFloorItem) {
            RoomFloorItem floorItem = (RoomFloorItem) item;
            floorItems.remove(itemId);
            broadcast(ObjectRemoveMessageComposer.compose(floorItem));

            List<RoomTile> tiles = floorItem.getTiles();
            // onAvatarStepOff runs for avatars on the item's tiles before the map is rebuilt
            // without it. Those avatars are then refreshed against the new map.
            for (RoomTile tile : tiles) {
                for (RoomAvatar avatar : avatars.values()) {
                    if (avatar.tile == tile) {
                        floorItem.onAvatarStepOff(avatar);
                    }
                }
            }

            rebuildFloorMap();

            for (RoomTile tile : tiles) {
                refreshAvatarsOnTile(tile);
            }
        }

        item.clearRoom();
        return item.toInventoryItem();
    }

    public void refreshAvatarsOnTile(RoomTile tile) {
        for (RoomAvatar avatar : avatars.values()) {
            if (avatar.tile == tile) {
                avatar.refresh(true);
            }
        }
    }

    /**
     * Schedules a floor item to have its state refreshed for all users after the next engine pulse.
     */
    public void refreshItemState(RoomFloorItem item) {
        // Duplicates are ignored, and the list is flushed once per pulse in pulse().
        if (!pendingStateRefresh.contains(item)) {
            pendingStateRefresh.add(item);
        }
    }

    @Override
    public void run() {
        // Everything is caught and logged, because an exception escaping run() would stop a
        // periodic ScheduledFuture from running again.
        try {
            pulse();

            // idleTimer counts pulses, not seconds. At a PULSE_INTERVAL of 500 ms that is two per
            // second, so 15 idle seconds are 30 pulses, and the unload is requested on the 31st
            // pulse in a row without users. The call repeats on every later pulse while the
            // condition holds.
            if (unloadRequested || idleTimer > MAX_IDLE_SECONDS * 2) {
                System.get().getGameMgr().getRoomMgr().unloadRoomInstance(info.id);
            }
        }
        catch (Exception ex) {
            System.get().getLogger().error(this, "Pulse error!", ex);
        }
    }

    /**
     * Items, avatars, rollers and the minigame run before the flush below, so any state refresh
     * they schedule goes out in this pulse's single ObjectsDataUpdate message. timerResetTimer
     * counts pulses since the last resetTimer call.
     */
    private void pulse() {
        pulseItems();
        pulseAvatars();
        if (rollers != null) rollers.pulse();
        if (minigame != null) minigame.pulse();
        timerResetTimer++;

        // Send floor item state updates if necessary
        if (!pendingStateRefresh.isEmpty()) {
            broadcast(ObjectsDataUpdateMessageComposer.compose(pendingStateRefresh));
            pendingStateRefresh.clear();
        }
    }

    private void pulseItems() {
        for (RoomItem item : items.values()) {
            if (item.requiresPulse()) {
                // Each item's pulse is caught on its own, so one failing item does not skip the
                // rest.
                try {
                    item.pulse();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    private void pulseAvatars() {
        int updates = 0;
        boolean hasUsers = false;
        RoomUser userInDoor = null;

        for (RoomAvatar avatar : avatars.values()) {
            if (!hasUsers && avatar instanceof RoomUser) {
                hasUsers = true;
            }

            avatar.pulse();

            if (avatar.requiresUpdate) {
                // Validate the movement path and execute if necessary
                updates++;

                if (!avatar.hasGoal()) continue;

                if (avatar.tile == avatar.goal) {
                    avatar.clearMovement();

                    // A user whose walk goal was the door tile and who has reached it is kicked
                    // after the loop. This comes after the update broadcast, so the last step onto
                    // the door is still sent.
                    if (hasUsers && avatar instanceof RoomUser && avatar.at(map.getDoor())) {
                        userInDoor = (RoomUser) avatar;
                    }

                    continue;
                }

                RoomTile next = null;

                if (avatar.overrideNextTile && avatar.goal != null) {
                    avatar.overrideNextTile = false;
                    next = avatar.goal;
                }
                else {
                    if (avatar.executePathfinder) {
                        RoomTile goal = avatar.goal;
                        if (goal.redirect != null) {
                            goal = goal.redirect;
                            avatar.goal = goal;
                        }

                        byte backup = -1;
                        // A LASTSTEP goal is opened only for the pathfinder call so that a path
                        // can end on it. A backup of -1 means nothing was changed, and the
                        // original state is put back right after the call.
                        if (goal.is(RoomTile.LASTSTEP) && (!goal.hasAvatar || goal.allowWalkthrough)) {
                            backup = goal.state;
                            goal.state = RoomTile.OPEN;
                        }

                        boolean noDescLimit = info.isGuestRoom();
                        // Guest rooms pass 100.0f instead of 2.0f for the limit the noDescLimit
                        // flag refers to. The 1.5f limit is the same for every room.
                        List<PathfinderNode> path = JoehPathfinderStaticImpl.findPath(avatar.tile.x, avatar.tile.y, goal.x, goal.y, map, 1.5f, noDescLimit ? 100.0f : 2.0f, avatar.pathfindingAllowedOn);

                        if (backup != -1) goal.state = backup;
                        avatar.executePathfinder = false;

                        if (!path.isEmpty()) {
                            // The first node is dropped before the path is stored. If the
                            // pathfinder returns nothing, the previous path stays in place.
                            path.remove(0);
                            avatar.path = path;
                        }
                    }

                    if (!avatar.path.isEmpty()) {
                        PathfinderNode tmpNode = avatar.path.remove(0);
                        next = map.getTile(tmpNode.x, tmpNode.y);
                        if (!next.isPassable(avatar.pathfindingAllowedOn, true)) {
                            // If the tile is invalid, immediately clear who's walking here and stop moving them
                            next = null;
                        }
                        else {
                            // Support diagonal movement
                            boolean ALLOW_DIAGONAL = true;
                            if (ALLOW_DIAGONAL && !avatar.path.isEmpty()) {
                                tmpNode = avatar.path.get(0);
                                RoomTile peek = map.getTile(tmpNode.x, tmpNode.y);

                                // Take the diagonal only when the second queued node touches the
                                // current tile and both tiles beside the diagonal are passable.
                                // Example: standing on (3,3) with path (4,3),(4,4), the peek (4,4)
                                // touches (3,3), xAdd1 is -1 and xAdd2 is 1, so left is (3,4) and
                                // right is (4,3). If both are passable the avatar steps straight
                                // to (4,4), and (4,3) is dropped from the path.
                                if (peek.isPassable(avatar.pathfindingAllowedOn, false) && avatar.tile.touches(peek)) {
                                    byte xAdd1 = 0;
                                    byte xAdd2 = 0;

                                    if (peek.x > avatar.tile.x) {
                                        xAdd1 = -1;
                                        xAdd2 = 1;
                                    }
                                    else {
                                        xAdd1 = 1;
                                        xAdd2 = -1;
                                    }

                                    RoomTile left = map.getTile(peek.x + xAdd1, peek.y);
                                    RoomTile right = map.getTile(avatar.tile.x + xAdd2, avatar.tile.y);

                                    if (left != null && right != null) {
                                        if (left.isPassable(avatar.pathfindingAllowedOn, false) && right.isPassable(avatar.pathfindingAllowedOn, false)) {
                                            next = peek;
                                            avatar.path.remove(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (next == null) {
                    avatar.clearMovement();
                    continue;
                }

                if (next.redirect != null) {
                    next = next.redirect;
                }

                // Flag the tile as taken if walkthrough is off
                next.hasAvatar = !info.allowWalkthrough;
                avatar.next = next;
                avatar.requiresUpdate = true;
            }
        }

        // Now send user updates
        // Get the update status string if possible
        if (updates > 0) {
            // The count written first must match the entries appended below. Each avatar counted
            // in the first loop stays flagged requiresUpdate and appends exactly one status string
            // in the second loop.
            ServerMessage msg = ServerMessage.create(EServerMessage.UserUpdate);
            msg.appendInt(updates);

            for (RoomAvatar avatar : avatars.values()) {
                if (avatar.requiresUpdate) {
                    // Avatars without a next tile send their status and have the flag cleared.
                    // Moved avatars keep requiresUpdate set, so they are handled again next pulse
                    // and walk one tile per pulse.
                    if (avatar.next == null) {
                        avatar.appendStatusString(msg);
                        avatar.requiresUpdate = false;
                        continue;
                    }

                    avatar.setDirection(Direction.ofMove(avatar.tile.x, avatar.tile.y, avatar.next.x, avatar.next.y));
                    avatar.removeNonMoveStatuses();
                    // "mv" is present only while this avatar's string is appended and is removed
                    // right after, so each step is sent once. The tile swap below happens after
                    // the string is written.
                    avatar.statuses.put("mv", avatar.next.x + "," + avatar.next.y + "," + avatar.next.height);
                    avatar.appendStatusString(msg);
                    avatar.statuses.remove("mv");

                    // Update the tile booleans
                    avatar.getTile().stepOff(avatar);
                    avatar.tile = avatar.next;
                    avatar.getTile().stepOn(avatar);
                    avatar.next = null;
                }
            }

            broadcast(msg);
        }

        if (hasUsers) {
            idleTimer = 0;

            if (userInDoor != null) {
                userInDoor.getSession().kickFromRoom();
            }
        }
        else {
            idleTimer++;
        }
    }

    /**
     * Adds a <code>WiredTrigger</code> to this room instance.
     * @param trigger Trigger to add.
     */
    public void addTrigger(WiredTrigger trigger) {
        triggers.add(trigger);
    }

    /**
     * Removes a <code>WiredTrigger</code> from this room instance.
     * @param trigger Trigger to remove.
     */
    public void removeTrigger(WiredTrigger trigger) {
        triggers.remove(trigger);
    }

    /**
     * Executes a trigger for a given user.
     * @param user User to execute for.
     * @param type Trigger type.
     */
    public void executeTriggers(RoomUser user, Class<? extends WiredTrigger> type) {
        for (WiredTrigger trigger : triggers) {
            // Matches the exact class only, so subclasses of type are not triggered.
            if (trigger.getClass() == type) {
                trigger.execute(user);
            }
        }
    }

    /**
     * Returns the most valuable information about this room.
     */
    public Room getInfo() {
        return info;
    }

    public ScheduledFuture<?> getTask() {
        return task;
    }

    public void setTask(ScheduledFuture<?> task) {
        this.task = task;
    }

    /**
     * The flag is checked in run() after the next pulse.
     */
    public void requestUnload() {
        unloadRequested = true;
    }

    public RoomModel getModel() {
        return model;
    }

    /**
     * Returns the main room map.
     */
    public RoomMap getMap() {
        return map;
    }

    /**
     * Returns a list of all avatars in the room.
     * This list includes users, pets, bots, AI, etc.
     */
    public Collection<RoomAvatar> getAllAvatars() {
        return avatars.values();
    }

    /**
     * Returns a list of all users in the room.
     */
    public Collection<RoomUser> getAllUsers() {
        return users.values();
    }

    /**
     * Returns a map of IDs and usernames of all who currently have rights in the room.
     */
    public Map<Integer, String> getUsersWithRights() {
        // Returns the live map, not a copy.
        return rights;
    }

    /**
     * Returns <code>true</code> if this room has been loaded from the DB and <code>load()</code> was called.
     * @return <code>true</code> if loaded.
     */
    public boolean isContentLoaded() {
        return isLoaded;
    }

    public Collection<RoomItem> getItems() {
        return items.values();
    }

    public Collection<RoomWallItem> getWallItems() {
        return wallItems.values();
    }

    public Collection<RoomFloorItem> getFloorItems() {
        return floorItems.values();
    }

    public RoomEvent getEvent() {
        return event;
    }

    public void setEvent(RoomEvent event) {
        this.event = event;
        broadcast(RoomEventMessageComposer.compose(event));
    }

    public RollerEngine getRollers() {
        return rollers;
    }

    public void enableRollers() {
        rollers = new RollerEngine(this);
    }

    public RoomDimmerItem getRoomDimmer() {
        return roomDimmer;
    }

    public void setRoomDimmer(RoomDimmerItem roomDimmer) {
        this.roomDimmer = roomDimmer;
    }

    public JukeboxItem getJukebox() {
        return jukebox;
    }

    public void setJukebox(JukeboxItem jukebox) {
        this.jukebox = jukebox;
    }

    /**
     * Sends a timer reset signal to all <code>TimerResetTrigger</code>s.
     * Resets the pulse counter used to calculate the time since the last reset.
     */
    public void resetTimer() {
        timerResetTimer = 0;
        for (WiredTrigger trigger : triggers) {
            if (trigger instanceof TimerResetTrigger) {
                ((TimerResetTrigger) trigger).timerReset();
            }
        }
    }

    public int getTimerResetTimer() {
        return timerResetTimer;
    }

    public Game getMinigame() {
        return minigame;
    }

    public void setMinigame(Game minigame) {
        this.minigame = minigame;
    }

    @Override
    public String toString() {
        return "RoomInstance #" + info.id;
    }
}
