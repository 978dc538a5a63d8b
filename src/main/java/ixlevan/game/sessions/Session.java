/*
 * Holds one client connection's game state and runs its whole lifecycle: incoming messages arrive
 * through onNetNewMessage and are filtered, forwarded or dispatched to registered handlers, while
 * replies leave through send. authenticate turns an SSO ticket into a User, applies ban, right and
 * availability checks, registers with SessionManager and loads per-user data in onLogin; onEnd
 * reverses it through onLogout. Entering a room is two steps: tryGetRoomAccess decides whether
 * entry is allowed, then goToRoom sends the sequence that builds the room on the client. The room,
 * roomUser and trade fields change together through goToRoom, clearRoom and kickFromRoom, and
 * ending should go through SessionManager.endSession so the session leaves its map before onEnd.
 */
package ixlevan.game.sessions;

import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.DeferredRequestHandlerExecutor;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.RequestRegistry;
import ixlevan.communication.messages.EClientMessage;
import ixlevan.communication.messages.outgoing.handshake.AuthenticationOKMessageComposer;
import ixlevan.communication.messages.outgoing.handshake.GenericErrorMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.purse.CreditBalanceMessageComposer;
import ixlevan.communication.messages.outgoing.moderation.UserBannedMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.DoorbellMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.FlatAccessDeniedMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.RoomRatingMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.ActivityPointNotificationMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.ActivityPointsMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.BroadcastMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.MOTDNotificationMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.UserNotificationMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.AvatarEffectMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.CarryObjectMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.DanceMessageComposer;
import ixlevan.communication.messages.outgoing.room.action.SleepMessageComposer;
import ixlevan.communication.messages.outgoing.room.chat.FloodControlMessageComposer;
import ixlevan.communication.messages.outgoing.room.chat.WhisperMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.FloorHeightMapMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.HeightMapMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ItemsMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.ObjectsMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.PublicRoomObjectsMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.RoomEventMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.RoomPropertyMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.RoomVisualizationSettingsMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UserUpdateMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UsersMessageComposer;
import ixlevan.communication.messages.outgoing.room.permissions.YouAreControllerMessageComposer;
import ixlevan.communication.messages.outgoing.room.permissions.YouAreOwnerMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.CantConnectMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.CloseConnectionMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.OpenConnectionMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.RoomReadyMessageComposer;
import ixlevan.communication.outgoing.availability.LoginFailedHotelClosedMessageComposer;
import ixlevan.core.Logger;
import ixlevan.game.GameManager;
import ixlevan.game.availability.AvailableAgainStatus;
import ixlevan.game.chatcommands.admin.TakeoverCommand;
import ixlevan.game.items.ItemInventory;
import ixlevan.game.items.trading.Trade;
import ixlevan.game.messenger.InstantMessenger;
import ixlevan.game.moderation.ModerationBan;
import ixlevan.game.pets.PetInventory;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.triggers.UserEntersRoomTrigger;
import ixlevan.game.rooms.navigator.FavoriteRoomList;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.users.User;
import ixlevan.game.users.achievements.UserAchievementManager;
import ixlevan.game.users.badges.BadgeInventory;
import ixlevan.game.users.effects.EffectInventory;
import ixlevan.net.NetConnection;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * SessionManager.startSession installs each new Session as its connection's handler, so
 * NetConnection calls onNetNewMessage and onNetClose here.
 */
public class Session implements NetConnection.CommunicationHandler
{	
	/**
	 * Taken from SessionManager's increasing counter; it is the key in that manager's sessions map
	 * and appears in toString, which the logger uses as source.
	 */
	public final long id;
	private NetConnection conn;
	
	/**
	 * Set on the first onEnd so teardown runs once even when end() and a network close both
	 * arrive.
	 */
	private boolean ended;
	/**
	 * Refreshed with the system time on every incoming message, before any filtering, so even
	 * rejected messages count as activity.
	 */
	private long lastMsgTime;
	public boolean pongOk;
	
	/**
	 * Non-null exactly when authenticated() is true; it is assigned only after every login check
	 * in authenticate has passed.
	 */
	private User user;
	/**
	 * Written once through setAccessLogId and read by SessionManager.removeAuthedSession to log
	 * the logout against the same entry.
	 */
	private int accessLogId;
	private Map<Integer, String> ignoredUsers;
	private InstantMessenger messenger;
	private BadgeInventory badgeInventory;
	private ItemInventory itemInventory;
	private PetInventory petInventory;
	private EffectInventory effectInventory;
	private FavoriteRoomList favoriteRooms;
	/**
	 * Starts empty at every login; goToRoom shows a room's real rating only if its id is in here
	 * or the user owns the room.
	 */
	private List<Integer> ratedRooms;
	private UserAchievementManager achievements;
	
	/**
	 * Assigned in goToRoom and nulled together with roomUser in clearRoom; inRoom requires both.
	 */
	private RoomInstance room;
	private RoomUser roomUser;
	private RoomEvent roomEvent;
	private Trade trade;
	
	/**
	 * A non-zero authenticatedTeleporterId bypasses all access checks in tryGetRoomAccess and
	 * keeps authenticatedRoomId from being reset in clearRoom.
	 */
	public int authenticatedRoomId, authenticatedTeleporterId;
	public boolean waitingForDoorbell;
	/**
	 * Absolute time in milliseconds; zero means no chat timeout and goToRoom then sends no
	 * flood-control notice.
	 */
	public long chatTimeoutExpireTime;
	/**
	 * While takeoverSlave is set, this session's incoming messages are replayed as the slave's;
	 * onLogout clears both directions of the link.
	 */
	public Session takeoverMaster, takeoverSlave;
	
	
	public Session(long sessionId, NetConnection conn)
	{
		super();
		this.id = sessionId;
		this.conn = conn;
		
		this.pongOk = true;
	}
	
	
	/**
	 * Idempotent teardown: closes the connection, then for authenticated sessions saves and
	 * releases user state and drops the user-id and username index entries.
	 */
	public void onEnd()
	{
		if (!ended)
		{
			ended = true;
			conn.close();
			
			if (authenticated())
			{
				onLogout();
				
				// Runs after onLogout because removeAuthedSession still reads getUser() and the
				// access log id.
				ixlevan.System.get().getGameMgr().getSessionMgr().removeAuthedSession(this);
			}
		}
	}
	
	
	/**
	 * Goes through SessionManager so the session is removed from its map and the reason is logged;
	 * the manager then calls onEnd.
	 */
	public void end(String reason)
	{
		ixlevan.System.get().getGameMgr().getSessionMgr().endSession(id, reason);
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Authentication
	///////////////////////////////////////////////////////////////////////

	
	public void authenticate(String ticket)
	{
		GameManager gameMgr = ixlevan.System.get().getGameMgr();
		User user = gameMgr.getUserMgr().getUserByAuthTicket(ticket);
		if (user == null)
		{
			end("invalid auth ticket");
			return;
		}
		
		// Matches bans on either the user id or the connection's IP; only the first returned ban
		// is reported to the client.
		List<ModerationBan> bans = gameMgr.getModerationCenter().getActiveBansForUserOrIp(user.id, conn.getIpAddress());
		if (! bans.isEmpty())
		{
			ModerationBan ban = bans.get(0);
			
			send(UserBannedMessageComposer.compose(ban));
			// Returns without assigning user, so the session stays unauthenticated and
			// onNetNewMessage keeps dropping all but InitCrypto and SSOTicket.
			return;
		}
		
		// Rights are recomputed before the check so a changed role takes effect at this login; a
		// user without a role is refused.
		user.rebuildRights();
		if (user.role == null || ! user.rights.contains("fuse_login"))
		{
			end(String.format("user #%d is not allowed to login because of insufficient role privileges", user.id));
			return;
		}
		
		// TODO rights: fuse_trade (+fuse_hc_trade?)
		
		AvailableAgainStatus status = gameMgr.getAvailabilityMgr().getStatusForUser(user);
		// A non-null status means the hotel is closed for this user; the reopening hour and minute
		// go to the client.
		if (status != null)
		{
			send(LoginFailedHotelClosedMessageComposer.compose(status.hour, status.minute));
			return;
		}
		
		// Must be set before addAuthedSession, which reads getUser() and ends any earlier session
		// with the same user id as a concurrent login.
		this.user = user;
		gameMgr.getSessionMgr().addAuthedSession(this);
		this.user.updateLastOnline(true);
		
		// Per-user data is loaded before AuthenticationOK is sent, so handlers triggered by the
		// client's reply find the inventories ready.
		onLogin();
		
		send(AuthenticationOKMessageComposer.compose());
	}
	
	
	/**
	 * Each component is constructed around this session and then reloaded; getters return null
	 * until this has run.
	 */
	private void onLogin()
	{
		GameManager gameMgr = ixlevan.System.get().getGameMgr();
		
		// Load ignored users
		this.ignoredUsers = gameMgr.getUserMgr().getIgnoredUsersForUser(user.id);
		
		// Prepare messenger
		this.messenger = new InstantMessenger(this);
		this.messenger.reload();
		
		// Prepare inventories
		this.badgeInventory = new BadgeInventory(this);
		this.badgeInventory.reload();
		
		this.itemInventory = new ItemInventory(this);
		this.itemInventory.reload();
		
		this.petInventory = new PetInventory(this);
		this.petInventory.reload();
		
		// Load user tags
		this.user.tags = gameMgr.getUserMgr().getTagsForUser(user.id);
		
		// Load effects
		this.effectInventory = new EffectInventory(this);
		this.effectInventory.reload();
		
		// Load favorite rooms & rated rooms
		this.favoriteRooms = new FavoriteRoomList(this);
		this.favoriteRooms.reload();
		this.ratedRooms = new ArrayList<Integer>();
		
		// Load achievements
		this.achievements = new UserAchievementManager(this);
		this.achievements.reload();
	}
	
	
	/**
	 * Leaves the room first so any trade ends and the room drops this session while the messenger
	 * still exists, then unlinks takeovers, goes offline and persists user state.
	 */
	private void onLogout()
	{
		clearRoom();
		
		if (roomEvent != null)
		{
			RoomEventManager roomEventMgr = ixlevan.System.get().getGameMgr().getRoomEventMgr();
			roomEventMgr.removeEvent(roomEvent);
		}
		
		if (takeoverSlave != null)
		{
			takeoverSlave.takeoverMaster = null;
			if (takeoverSlave.inRoom())
			{
				// The released slave's misc effect is cleared, but only if it still has an avatar
				// in a room.
				takeoverSlave.getRoomUser().clearEffect(RoomHuman.EFFECT_MISC);
			}
			takeoverSlave = null;
		}
		
		if (takeoverMaster != null)
		{
			takeoverMaster.takeoverSlave = null;
			takeoverMaster = null;
		}
		
		messenger.offline();
		itemInventory.clear();
		
		// Badges are written only when the inventory reports unsaved changes, then released either
		// way.
		if (badgeInventory.requiresSave())
			badgeInventory.save();
		badgeInventory.clear();
		
		user.updateLastOnline(false);
		user.saveMisc();
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Room access
	///////////////////////////////////////////////////////////////////////
	
	
	public void tryGetRoomAccess(int roomId, String password)
	{
		// Leaves any current room first, so a refused attempt still ends with the user outside
		// every room.
		clearRoom();
		
		final RoomManager roomMgr = ixlevan.System.get().getGameMgr().getRoomMgr();
		final RoomInstance room = roomMgr.getRoomInstance(roomId, true);
		if (room ==null)
			return;
		
		if (room.getInfo().isGuestRoom())
			send(OpenConnectionMessageComposer.compose());
		
		// Owner, holders of fuse_can_enter_any_room and sessions with a pending teleporter skip
		// the capacity, ban, password and doorbell checks.
		boolean skipAccessChecks = getUser().id == room.getInfo().ownerId ||
				getUser().rights.contains("fuse_can_enter_any_room") || authenticatedTeleporterId > 0;
		if (! skipAccessChecks)
		{
			// Capacity is checked before bans: a banned user trying a full room without
			// fuse_enter_full_rooms gets code 1, not 4.
			int errorCode = 0;
			
			if (room.getInfo().usersNow >= room.getInfo().usersMax)
			{
				// Room is full
				if (! getUser().rights.contains("fuse_enter_full_rooms"))
					errorCode = 1;
			}
			if (errorCode == 0 && room.userIsBanned(getUser().id))
			{
				// User is banned from this room
				errorCode = 4;
			}
			
			if (errorCode != 0)
			{
				send(CantConnectMessageComposer.compose(errorCode));
				kickFromRoom();
				return;
			}
			
			// Password-protected room
			if (room.getInfo().state == Room.STATE_PASSWORD && ! room.getInfo().password.equals(password))
			{
				sendGenericError(-100002);
				kickFromRoom();
				return;
			}
			
			// Doorbell room
			if (room.getInfo().state == Room.STATE_DOORBELL)
			{
				// On a successful ring the user waits outside; both branches return, so
				// authenticatedRoomId is not set here.
				if (room.ringDoorbell(this))
				{
					waitingForDoorbell = true;
					send(DoorbellMessageComposer.compose(null));
				}
				else
				{
					send(FlatAccessDeniedMessageComposer.compose());
					kickFromRoom();
				}
				return;
			}
		}
		
		// Recorded before goToRoom, which performs no access checks of its own; callers must have
		// checked first.
		this.authenticatedRoomId = roomId;
		
		goToRoom(roomId);
	}
	
	
	public void goToRoom(int roomId)
	{
		final RoomManager roomMgr = ixlevan.System.get().getGameMgr().getRoomMgr();
		// No access checks happen here, so goToRoom relies on its caller having checked.
		final RoomInstance room = roomMgr.getRoomInstance(roomId, false);
		if (room == null)
			return;
		
		this.room = room;
		send(RoomReadyMessageComposer.compose(room));
		
		// Maps
		send(HeightMapMessageComposer.compose(room));
		send(FloorHeightMapMessageComposer.compose(room));
		
		// Chat timeout notification
		if (chatTimeoutExpireTime > 0)
		{
			// Integer division truncates: 4500 ms left gives 4 seconds; 800 ms gives 0 and nothing
			// is sent.
			int remainingSeconds = (int)((this.chatTimeoutExpireTime - ixlevan.System.currentTimeMillis()) / 1000);
			if (remainingSeconds > 0)
				send(FloodControlMessageComposer.compose(remainingSeconds));
		}
		
		// Room objects
		Room r = room.getInfo();
		// Public rooms get only their floor items in one message; guest rooms get properties,
		// event, rating, visualization settings, floor objects and wall items.
		if (r.isPublicRoom())
		{
			send(PublicRoomObjectsMessageComposer.compose(room.getFloorItems()));
		}
		else if (r.isGuestRoom())
		{
			if (! r.wallpaper.isEmpty())
				send(RoomPropertyMessageComposer.compose("wallpaper", r.wallpaper));
			if (! r.floor.isEmpty())
				send(RoomPropertyMessageComposer.compose("floor", r.floor));
			if (! r.landscape.isEmpty())
				send(RoomPropertyMessageComposer.compose("landscape", r.landscape));
			
			// Event
			send(RoomEventMessageComposer.compose(room.getEvent()));
			
			// Room rating
			if (! getRatedRooms().contains(r.id) && getUser().id != r.ownerId)
				send(RoomRatingMessageComposer.compose(-1));
			else
				send(RoomRatingMessageComposer.compose(r.rating));
			
			// Room visualization settings (walls & floors hidden)
			send(RoomVisualizationSettingsMessageComposer.compose(r));
			
			// Room objects
			send(ObjectsMessageComposer.compose(room.getFloorItems()));
			send(ItemsMessageComposer.compose(room.getWallItems()));
		}
		
		// Insert avatars into room
		send(UsersMessageComposer.compose(room.getAllAvatars()));
		
		// A null result means the room did not accept an avatar; the user is kicked and nothing
		// more is sent.
		this.roomUser = room.addSession(this);
		if (this.roomUser == null)
		{
			kickFromRoom();
			return;
		}
		messenger.updateStatus(false);
		
		// Execute triggers
		UserEntersRoomTrigger.executeTriggers(this);
		if (this.roomUser == null)
			return; // a trigger kicked the user
		
		// Apply current effect again
		int effectId = effectInventory.getCurrentEffect();
		// The effect chosen in the effect inventory is applied on every room entry.
		roomUser.setEffect(RoomHuman.EFFECT_USER, effectId);
		
		// Update room permissions
		sendRoomPermissions();
		
		// Send avatar status updates
		send(UserUpdateMessageComposer.compose(room.getAllAvatars()));
		
		// Process initial avatar properties
		for (RoomUser user : room.getAllUsers())
		{
			if (user.isAsleep)
				send(SleepMessageComposer.compose(user));
			if (user.danceId > 0)
				send(DanceMessageComposer.compose(user));
			if (user.isCarryingItem())
				send(CarryObjectMessageComposer.compose(user));
			if (user.getEffect() > 0)
				send(AvatarEffectMessageComposer.compose(user));
		}
		
		// Only reached after a successful entry; clearRoom logs the matching exit.
		roomMgr.logRoomEntry(this.user.id, room.getInfo().id);
	}
	
	
	private void clearRoom()
	{
		// With a teleporter in progress the authorized room id survives, so the arrival is not
		// re-checked.
		if (authenticatedTeleporterId == 0)
			authenticatedRoomId = 0;
		
		if (room != null)
		{
			final RoomManager roomMgr = ixlevan.System.get().getGameMgr().getRoomMgr();
			roomMgr.logRoomExit(this.user.id, room.getInfo().id);
			
			if (trade != null)
			{
				// The trade is ended before the room drops the session, and only when a room is
				// set.
				trade.end(this);
				trade = null;
			}
			
			room.removeSession(this);
			room = null;
			roomUser = null;
			
			messenger.updateStatus(false);
			
			//TODO reset room chat length
		}
	}
	
	
	/**
	 * All overloads leave the room and send CloseConnection; a notification follows only for a
	 * non-null, non-empty message.
	 */
	public void kickFromRoom()
	{
		this.kickFromRoom(null);
	}
	
	public void kickFromRoom(String message)
	{
		this.kickFromRoom(message, false);
	}
	
	public void kickFromRoom(String message, boolean isCaution)
	{
		clearRoom();
		send(CloseConnectionMessageComposer.compose());
		
		if (message != null && ! message.isEmpty())
			sendNotif(message, isCaution);
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Communication
	///////////////////////////////////////////////////////////////////////
	
	
	@Override
	public void onNetNewMessage(ClientMessage msg)
	{
		final Logger logger = ixlevan.System.get().getLogger();
		lastMsgTime = ixlevan.System.get().getTime();
		
		// Check for MSG_EOF
		if (msg.contains(ServerMessage.MSG_EOF))
		{
			end("MSG_EOF detected in incoming message");
			ixlevan.System.get().getServer().blacklistIp(conn.getIpAddress(), "MSG_EOF");
			return;
		}
		
		// Check if message can be accepted
		if (! authenticated() && msg.type != EClientMessage.InitCrypto &&
				msg.type != EClientMessage.SSOTicket)
		{
			return;
		}
		
		// Dispatch
		if (takeoverSlave != null)
		{
			boolean routeNormally = msg.type == EClientMessage.Pong ||
										(msg.type == EClientMessage.Chat &&
											msg.getBody().contains(TakeoverCommand.STOP_BODY));
			if (! routeNormally)
			{
				if (takeoverSlave.getConnection().isOpen())
					takeoverSlave.onNetNewMessage(msg);
				
				return;
			}
		}
		
		String name = RequestRegistry.getRequestName(msg.type);
		RequestHandler handler = RequestRegistry.getRequestHandler(msg.type);
		
		if (handler != null)
		{
			logger.debug(this, "<-- " + msg.toString() + " (" + name + ")");
			
			try
			{
				// Asynchronous execution?
				if (handler instanceof DeferredRequestHandler)
					DeferredRequestHandlerExecutor.submit(this, msg, ((DeferredRequestHandler)handler));
				else
					handler.handle(this, msg);
			}
			catch (Exception ex)
			{
				logger.error(this, String.format("Error handling msg #%d (\"%s\").", msg.type, name), ex);
			}
		}
		else
		{
			logger.debug(this, "<-- " + msg.toString());
			logger.debug(this, String.format("RequestRegistry misses #%d. (\"%s\" -> %s)", msg.type, msg.header(), name));
		}
	}
	
	
	@Override
	public void onNetClose(String reason)
	{
		// Same path as end(), so a network close removes the session from the manager and runs
		// onEnd once.
		ixlevan.System.get().getGameMgr().getSessionMgr().endSession(id, reason);
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Sending utils
	///////////////////////////////////////////////////////////////////////
	
	
	public void send(ServerMessage msg)
	{
		// Every outgoing message is debug-logged with this session as source before being handed
		// to the connection.
		ixlevan.System.get().getLogger().debug(this, "--> " + msg.toString());
		conn.send(msg);
	}
	
	
	public void sendGenericError(int code)
	{
		send(GenericErrorMessageComposer.compose(code));
	}
	
	
	public void sendNotif(String text)
	{
		sendNotif(text, null, false);
	}
	
	public void sendNotif(String text, boolean isCaution)
	{
		sendNotif(text, null, isCaution);
	}
	
	public void sendNotif(String text, String url, boolean isCaution)
	{
		send(BroadcastMessageComposer.compose(text));
		
		// TODO Send advanced alert if supported
	}
	
	
	/**
	 * Two-argument form with a title uses the user notification message rather than a broadcast.
	 */
	public void sendNotif(String title, String text)
	{
		send(UserNotificationMessageComposer.compose(title, text));
	}
	
	
	public void sendSystemNotif(String message)
	{
		send(MOTDNotificationMessageComposer.compose(message));
	}
	
	
	public void sendWhisperNotif(String message)
	{
		if (inRoom())
			send(WhisperMessageComposer.compose(this.getRoomUser(), message));
	}
	
	
	public void sendCreditBalance()
	{
		send(CreditBalanceMessageComposer.compose(this.user));
	}
	
	
	/**
	 * Reports the pixel balance as a notification with zero added.
	 */
	public void sendPixelBalance()
	{
		sendPixelsAddedNotif(0);
	}
	
	
	public void sendPixelsAddedNotif(int added)
	{
		// For a balance of 150 after adding 50, the client receives 150 and 50.
		send(ActivityPointNotificationMessageComposer.compose(this.user.pixels, added));
	}
	
	
	public void sendPearlBalance()
	{
		send(ActivityPointsMessageComposer.compose(this.user.pixels, this.user.pearls));
	}
	
	
	public void sendRoomPermissions()
	{
		if (roomUser != null)
		{
			// Controller status comes from room rights or a room allowing everyone to kick; owner
			// status is sent separately, so an owner may get both messages.
			if (roomUser.hasRoomRights || roomUser.getRoom().getInfo().allKicking)
				send(YouAreControllerMessageComposer.compose());
			if (roomUser.hasRoomOwner)
				send(YouAreOwnerMessageComposer.compose());
		}
	}
	
	
	///////////////////////////////////////////////////////////////////////
	// Misc
	///////////////////////////////////////////////////////////////////////
	
	
	public NetConnection getConnection()
	{
		return conn;
	}
	
	public long getLastMsgTime()
	{
		return lastMsgTime;
	}
	
	
	public boolean authenticated()
	{
		if (user != null)
			return true;
		else
			return false;
	}
	
	
	public User getUser()
	{
		return user;
	}
	
	
	public int getAccessLogId()
	{
		return this.accessLogId;
	}
	
	public void setAccessLogId(int accessLogId)
	{
		// Only the first non-zero value sticks; passing 0 leaves it open for a later call.
		if (this.accessLogId == 0)
			this.accessLogId = accessLogId;
	}
	
	
	public Map<Integer, String> getIgnoredUsers()
	{
		return ignoredUsers;
	}
	
	/**
	 * Valid only after login, since ignoredUsers is loaded in onLogin.
	 */
	public boolean hasIgnoredUser(int userId)
	{
		return ignoredUsers.containsKey(userId);
	}
	
	
	public InstantMessenger getMessenger()
	{
		return messenger;
	}
	
	public BadgeInventory getBadgeInventory()
	{
		return badgeInventory;
	}
	
	public ItemInventory getItemInventory()
	{
		return itemInventory;
	}
	
	public PetInventory getPetInventory()
	{
		return petInventory;
	}
	
	public EffectInventory getEffectInventory()
	{
		return effectInventory;
	}
	
	public FavoriteRoomList getFavoriteRooms()
	{
		return favoriteRooms;
	}
	
	/**
	 * Returns the live list, so callers adding a room id change what goToRoom shows for ratings.
	 */
	public List<Integer> getRatedRooms()
	{
		return this.ratedRooms;
	}
	
	
	public UserAchievementManager getAchievements()
	{
		return achievements;
	}
	
	
	public boolean inRoom()
	{
		// Between goToRoom setting room and addSession returning, roomUser is still null, so this
		// reports false.
		if (room != null && roomUser != null)
			return true;
		else
			return false;
	}
	
	public RoomInstance getRoom()
	{
		return room;
	}
	
	public RoomUser getRoomUser()
	{
		return roomUser;
	}
	
	
	public RoomEvent getRoomEvent()
	{
		return this.roomEvent;
	}
	
	/**
	 * The event set here is removed from RoomEventManager when the session logs out.
	 */
	public void setRoomEvent(RoomEvent event)
	{
		this.roomEvent = event;
	}
	
	
	public boolean isTrading()
	{
		if (trade != null)
			return true;
		else
			return false;
	}
	
	public Trade getTrade()
	{
		return trade;
	}
	
	public void setTrade(Trade trade)
	{
		// A trade stored here is ended by clearRoom when the user leaves the room or logs out.
		this.trade = trade;
	}
	
	
	@Override
	public String toString()
	{
		return "Session #" + id;
	}
}
