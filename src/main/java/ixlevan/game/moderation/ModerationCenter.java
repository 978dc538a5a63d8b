/*
 * Keeps an in-memory cache of open and picked tickets keyed by id. The cache is filled from
 * moderation_tickets on reload and extended by submitTicket, which inserts the row to get its
 * generated id before caching it and alerting every authenticated session whose rights contain
 * "fuse_mod". The alert, kick and ban methods each find their target through the session, user or
 * room manager and check their inputs. They then act and, except for bans, log through access
 * control; on any failed check they throw ModerationActionError. Bans live only in the database,
 * and each lookup drops expired rows in memory.
 */
package ixlevan.game.moderation;

import ixlevan.communication.messages.outgoing.moderation.ModerationTicketMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.BroadcastMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.game.sessions.SessionManager;
import ixlevan.game.users.User;
import ixlevan.game.users.UserManager;
import ixlevan.storage.Database;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ModerationCenter extends GameComponent {
	/**
	 * Nothing in this class removes an entry except the clear in loadPendingTickets, so tickets
	 * whose status changes stay cached until the next reload.
	 */
	private ConcurrentHashMap<Integer,ModerationTicket> tickets;
	private ModerationPresetManager presetMgr;

	public ModerationCenter(GameManager gameMgr) {
		super(gameMgr);
		tickets = new ConcurrentHashMap<Integer,ModerationTicket>();
		presetMgr = new ModerationPresetManager(this);
	}
	
	/**
	 * Tickets are reloaded first, then presets; both reloads empty their caches before refilling
	 * them.
	 */
	public void reload() {
		// reload tickets from database
		loadPendingTickets();
		
		presetMgr.reload();
	}
	
	public void loadPendingTickets() {
		// Clearing first ensures that tickets resolved since the last load, which the query no
		// longer returns, drop out of the cache.
		tickets.clear();
		
		UserManager userMgr = getGameMgr().getUserMgr();
		
		DatabaseResult result = getDb().query("SELECT * FROM moderation_tickets WHERE status=" + ModerationTicket.STATUS_OPEN + " OR status=" + ModerationTicket.STATUS_PICKED);
		while(result.row()) {
			ModerationTicket ticket = new ModerationTicket();
			ticket.id = result.getInt("id");
			ticket.priority = result.getInt("priority");
			ticket.type = result.getInt("type");
			ticket.status = result.getInt("status");
			ticket.userId = result.getInt("user_id");
			// Usernames are looked up once at load time. Reported and picker names are fetched
			// only for ids above 0, so those names stay null when the id is 0.
			ticket.userUsername = userMgr.getUsername(ticket.userId);
			ticket.reportedUserId = result.getInt("reported_id");
			if(ticket.reportedUserId > 0) {
				ticket.reportedUsername = userMgr.getUsername(ticket.reportedUserId);
			}
			ticket.pickerId = result.getInt("picker_id");
			if(ticket.pickerId > 0) {
				ticket.pickerUsername = userMgr.getUsername(ticket.pickerId);
			}
			ticket.roomId = result.getInt("room_id");
			ticket.roomName = result.getString("room_name");
			ticket.message = result.getString("message");
			ticket.timestamp = result.getTime("timestamp");
			tickets.put(ticket.id, ticket);
		}
		// The result is released only after every row has been copied into a ticket.
		result.release();
		
		getLogger().info(this, String.format("Loaded %d pending CFHs from database.", tickets.size()));
	}
	
	public ModerationTicket getTicket(int ticketId) {
		return tickets.get(ticketId);
	}
	
	/**
	 * Scans all cached tickets and returns the first open ticket filed by this user, in map
	 * iteration order. Picked tickets are not counted, and null is returned when there is no
	 * match.
	 */
	public ModerationTicket getUnpickedTicketForUser(int userId) {
		for(ModerationTicket ticket : tickets.values()) {
			if(ticket.userId == userId && ticket.status == ModerationTicket.STATUS_OPEN) {
				return ticket;
			}
		}
		return null;
	}
	
	/**
	 * Returns the live values view of the concurrent map, so later puts and the clear on reload
	 * show through it.
	 */
	public Collection<ModerationTicket> getAllTickets() {
		return tickets.values();
	}
	
	/**
	 * Priority is always 1 and status is always open. The room id and name are read from
	 * session.getRoom(), so the caller is expected to be in a room. A reportedUserId of 0 or below
	 * leaves reportedUserId at 0 and reportedUsername at null.
	 */
	public void submitTicket(Session session, int type, int reportedUserId, String message) {
		ModerationTicket ticket = new ModerationTicket();
		ticket.priority = 1;
		ticket.type = type;
		ticket.status = ModerationTicket.STATUS_OPEN;
		ticket.userId = session.getUser().id;
		ticket.userUsername = session.getUser().username;
		if(reportedUserId > 0) {
			ticket.reportedUserId = reportedUserId;
			ticket.reportedUsername = getGameMgr().getUserMgr().getUsername(reportedUserId);
		}
		ticket.message = message;
		ticket.roomId = session.getRoom().getInfo().id;
		ticket.roomName = session.getRoom().getInfo().name;
		// The insert stores this time through SQLHelper.formatDate, and its generated key becomes
		// ticket.id before caching, so the cache key matches the row id.
		ticket.timestamp = ixlevan.System.get().getTime();
		
		// write to database
		ticket.id = getDb().executeReturnKey("INSERT INTO moderation_tickets(priority,type,status,user_id,reported_id,room_id,room_name,message,timestamp) VALUES (" + ticket.priority + "," + ticket.type + "," + ticket.status + "," + ticket.userId + "," + ticket.reportedUserId + "," + ticket.roomId + ",'" + SQLHelper.escape(ticket.roomName) + "','" + SQLHelper.escape(ticket.message) + "','" + SQLHelper.formatDate(ticket.timestamp) + "')");
		
		// update cache
		tickets.put(ticket.id, ticket);
		
		// alert mods
		broadcastTicket(ticket);
	}
	
	/**
	 * Composes a separate ticket message for each matching session. Sessions that are not
	 * authenticated are skipped before getUser is read, thanks to the short-circuiting &&.
	 */
	public void broadcastTicket(ModerationTicket ticket) {
		SessionManager sessionMgr = getGameMgr().getSessionMgr();
		for(Session session : sessionMgr.getAllSessions()) {
			if(session.authenticated() && session.getUser().rights.contains("fuse_mod")) {
				session.send(ModerationTicketMessageComposer.compose(ticket));
			}
		}
	}
	
	/**
	 * Runs four separate COUNT queries, one per figure; a user with no records gets all four
	 * counts as the values queryInt returns for those queries.
	 */
	public UserModerationHistory getUserModerationHistory(int userId) {
		UserModerationHistory history = new UserModerationHistory();
		Database db = getDb();
		
		// the database contains all of one user's information in different tables,
		// so we simply consult each table and generate a history response.
		history.bans = db.queryInt("SELECT COUNT(id) FROM moderation_bans WHERE user_id=" + userId);
		// A kick counts as a caution only when its logged message is not an empty string; alerts
		// and room actions are never counted here.
		history.cautions = db.queryInt("SELECT COUNT(id) FROM system_actionlog WHERE target_id=" + userId + " AND (action='caution' OR (action='kick' AND message != ''))");
		history.cfhs = db.queryInt("SELECT COUNT(id) FROM moderation_tickets WHERE user_id=" + userId);
		// abusiveCfhs counts a subset of the rows counted in cfhs: the same user's tickets whose
		// status is STATUS_ABUSIVE.
		history.abusiveCfhs = db.queryInt("SELECT COUNT(id) FROM moderation_tickets WHERE user_id=" + userId + " AND status=" + ModerationTicket.STATUS_ABUSIVE);
		
		return history;
	}
	
	/**
	 * Finds the online session by username and delegates; an offline user yields a null session,
	 * which the private overload rejects.
	 */
	public void issueUserAlert(int issuerId, String username, String message, boolean isCaution) throws ModerationActionError {
		Session sess = getGameMgr().getSessionMgr().getSessionByUsername(username);
		issueUserAlert(issuerId, sess, message, isCaution);
	}
	
	public void issueUserAlert(int issuerId, int userId, String message, boolean isCaution) throws ModerationActionError {
		Session sess = getGameMgr().getSessionMgr().getSessionByUserId(userId);
		issueUserAlert(issuerId, sess, message, isCaution);
	}
	
	/**
	 * The offline check comes before the blank check, and message must not be null because isEmpty
	 * is called on it. The log action is "caution" or "alert" to match the flag sent with the
	 * notification.
	 */
	private void issueUserAlert(int issuerId, Session session, String message, boolean isCaution) throws ModerationActionError {
		if(session == null) {
			throw new ModerationActionError(Locale._I("user not online"));
		}
		if(message.isEmpty()) {
			throw new ModerationActionError(Locale._I("message cannot be blank"));
		}
		
		session.sendNotif(message, isCaution);
		getGameMgr().getAccessCtrl().logUserAction(issuerId, session.getUser().id, isCaution ? "caution" : "alert", message);
	}
	
	public void issueUserKick(int issuerId, String username, String message) throws ModerationActionError {
		Session sess = getGameMgr().getSessionMgr().getSessionByUsername(username);
		issueUserKick(issuerId, sess, message);
	}
	
	public void issueUserKick(int issuerId, int userId, String message) throws ModerationActionError {
		Session sess = getGameMgr().getSessionMgr().getSessionByUserId(userId);
		issueUserKick(issuerId, sess, message);
	}
	
	/**
	 * The issuer's role level must be strictly above the target's. For example, issuer 5 and
	 * target 5 fail with insufficient permissions, while issuer 5 and target 4 succeed. A null
	 * issuer fails the same way.
	 */
	private void issueUserKick(int issuerId, Session session, String message) throws ModerationActionError {
		User issuer = getGameMgr().getUserMgr().getUserById(issuerId);
		if(session == null || !session.inRoom()) {
			throw new ModerationActionError(Locale._I("user not online / not in room"));
		}
		if(issuer == null || issuer.role.level <= session.getUser().role.level) {
			throw new ModerationActionError(Locale._I("insufficient permissions"));
		}
		// An empty message becomes null, so kickFromRoom and the action log receive null rather
		// than an empty string.
		if(message != null && message.isEmpty()) {
			message = null;
		}
		
		session.kickFromRoom(message, true);
		getGameMgr().getAccessCtrl().logUserAction(issuerId, session.getUser().id, "kick", message);
	}
	
	/**
	 * A null room instance is reported as "room not loaded". The log entry uses the room id as its
	 * target id.
	 */
	public void issueRoomAlert(int issuerId, int roomId, String message, boolean isCaution) throws ModerationActionError {
		RoomInstance room = getGameMgr().getRoomMgr().getRoomInstance(roomId, false);
		if(room == null) {
			throw new ModerationActionError(Locale._I("room not loaded"));
		}
		if(message.isEmpty()) {
			throw new ModerationActionError(Locale._I("message cannot be blank"));
		}

		room.broadcast(BroadcastMessageComposer.compose(message));
		getGameMgr().getAccessCtrl().logUserAction(issuerId, roomId, "roomalert", message);
	}
	
	/**
	 * A missing issuer is also reported as "room not loaded", since it shares one check with a
	 * missing room.
	 */
	public void issueRoomKick(int issuerId, int roomId, String message) throws ModerationActionError {
		User issuer = getGameMgr().getUserMgr().getUserById(issuerId);
		RoomInstance room = getGameMgr().getRoomMgr().getRoomInstance(roomId, false);
		if(issuer == null || room == null) {
			throw new ModerationActionError(Locale._I("room not loaded"));
		}
		if(message != null && message.isEmpty()) {
			message = null;
		}
		
		// loop through room users, kick if rank < issuer's rank
		List<RoomUser> toKick = new ArrayList<RoomUser>();
		// Only users whose level is strictly below the issuer's are collected. For example, with
		// an issuer at 3, users at 1 and 2 are kicked while users at 3 and above, including the
		// issuer, stay. Kicking happens in a second pass, so the room's user list is not being
		// iterated while kicks run.
		for(RoomUser user : room.getAllUsers()) {
			if(user.getInfo().role.level < issuer.role.level) {
				toKick.add(user);
			}
		}
		// get sessions to kick
		for(RoomUser user : toKick) {
			user.getSession().kickFromRoom(message, true);
		}
		// One log entry is written per room kick, however many users were removed, even none.
		getGameMgr().getAccessCtrl().logUserAction(issuerId, roomId, "roomkick", message);
	}
	
	// ip and user bans are almost the same
	public void issueUserBan(int issuerId, int userId, String message, int hours) throws ModerationActionError {
		// The checks run in order: both users exist, the target's level is strictly below the
		// issuer's, the message is non-empty, and hours is positive.
		UserManager userMgr = getGameMgr().getUserMgr();
		User issuer = userMgr.getUserById(issuerId);
		User target = userMgr.getUserById(userId);
		if(issuer == null || target == null) {
			throw new ModerationActionError(Locale._I("user does not exist"));
		}
		if(target.role.level >= issuer.role.level) {
			throw new ModerationActionError(Locale._I("insufficient permissions"));
		}
		if(message.isEmpty()) {
			throw new ModerationActionError(Locale._I("message cannot be blank"));
		}
		if(hours <= 0) {
			throw new ModerationActionError(Locale._I("ban duration must be larger than 0 hours"));
		}
		
		// The expiry is the issue time plus the given hours; for example, 24 hours issued at T
		// gives T plus 86,400,000 ms.
		Calendar cal = Calendar.getInstance();
		ModerationBan ban = new ModerationBan();
		ban.userId = userId;
		ban.message = message;
		ban.issuedBy = issuerId;
		ban.issuedAt = cal.getTimeInMillis();
		cal.add(Calendar.HOUR, hours);
		ban.expiresAt = cal.getTimeInMillis();
		
		// Only the user columns are written; the generated key goes into ban.id, but the ban is
		// neither cached nor returned.
		ban.id = getDb().executeReturnKey("INSERT INTO moderation_bans(user_id,message,expires_at,issued_at,issued_by) VALUES (" + ban.userId + ",'" + SQLHelper.escape(ban.message) + "','" + SQLHelper.formatDate(ban.expiresAt) + "','" + SQLHelper.formatDate(ban.issuedAt) + "'," + ban.issuedBy + ")");
		
		// is user online? if so, kick out.
		Session session = getGameMgr().getSessionMgr().getSessionByUserId(ban.userId);
		// The row is written before the online session is ended.
		if(session != null) {
			session.end("user has been banned");
		}
	}
	
	/**
	 * Loads every ban row for the user and keeps only unexpired ones, comparing expiresAt with the
	 * current time; with no rows the result is an empty list.
	 */
	public List<ModerationBan> getActiveBansForUserId(int userId) {
		List<ModerationBan> bans = new ArrayList<ModerationBan>(0);
		DatabaseResult result = getDb().query("SELECT * FROM moderation_bans WHERE user_id=" + userId);
		while(result.row()) {
			ModerationBan ban = parseBanFromRow(result);
			if(ban.hasExpired()) {
				continue;
			}
			bans.add(ban);
		}
		result.release();
		return bans;
	}
	
	/**
	 * The issuer must exist, the message must be non-empty and hours must be positive; there is no
	 * target user to compare ranks with.
	 */
	public void issueIpBan(int issuerId, String ip, String message, int hours) throws ModerationActionError {
		User issuer = getGameMgr().getUserMgr().getUserById(issuerId);
		if(issuer == null) {
			throw new ModerationActionError(Locale._I("user does not exist"));
		}
		if(message.isEmpty()) {
			throw new ModerationActionError(Locale._I("message cannot be blank"));
		}
		if(hours <= 0) {
			throw new ModerationActionError(Locale._I("ban duration must be larger than 0 hours"));
		}
		
		Calendar cal = Calendar.getInstance();
		ModerationBan ban = new ModerationBan();
		ban.ip = ip;
		ban.message = message;
		ban.issuedBy = issuerId;
		ban.issuedAt = cal.getTimeInMillis();
		cal.add(Calendar.HOUR, hours);
		ban.expiresAt = cal.getTimeInMillis();
		
		ban.id = getDb().executeReturnKey("INSERT INTO moderation_bans(ip,message,expires_at,issued_at,issued_by) VALUES ('" + SQLHelper.escape(ban.ip) + "','" + SQLHelper.escape(ban.message) + "','" + SQLHelper.formatDate(ban.expiresAt) + "','" + SQLHelper.formatDate(ban.issuedAt) + "'," + ban.issuedBy + ")");
		
		// is user online? if so, kick out.
		for(Session session : getGameMgr().getSessionMgr().getAllSessions()) {
			// Every session whose connection IP string equals ban.ip is ended, whether or not it
			// is authenticated.
			if(session.getConnection().getIpAddress().equals(ban.ip)) {
				session.end("IP address has been banned");
			}
		}
	}
	
	/**
	 * Filters the same way as getActiveBansForUserId, but matches on the escaped ip column.
	 */
	public List<ModerationBan> getActiveBansForIp(String ip) {
		List<ModerationBan> bans = new ArrayList<ModerationBan>(0);
		DatabaseResult result = getDb().query("SELECT * FROM moderation_bans WHERE ip='" + SQLHelper.escape(ip) + "'");
		while(result.row()) {
			ModerationBan ban = parseBanFromRow(result);
			if(ban.hasExpired()) {
				continue;
			}
			bans.add(ban);
		}
		result.release();
		return bans;
	}
	
	public List<ModerationBan> getActiveBansForUserOrIp(int userId, String ip) {
		List<ModerationBan> bans = new ArrayList<ModerationBan>(0);
		// A single query matches either the user id or the ip, so a row matching both still
		// appears only once.
		DatabaseResult result = getDb().query("SELECT * FROM moderation_bans WHERE user_id=" + userId + " OR ip='" + SQLHelper.escape(ip) + "'");
		while(result.row()) {
			ModerationBan ban = parseBanFromRow(result);
			if(ban.hasExpired()) {
				continue;
			}
			bans.add(ban);
		}
		result.release();
		return bans;
	}
	
	/**
	 * Maps one row onto a ban; isUserBan and isIpBan on the result depend on what the row holds in
	 * user_id and ip.
	 */
	private ModerationBan parseBanFromRow(DatabaseResult row) {
		ModerationBan ban = new ModerationBan();
		ban.id = row.getInt("id");
		ban.userId = row.getInt("user_id");
		ban.ip = row.getString("ip");
		ban.message = row.getString("message");
		ban.expiresAt = row.getTime("expires_at");
		ban.issuedAt = row.getTime("issued_at");
		ban.issuedBy = row.getInt("issued_by");
		ban.extraInfo = row.getString("extra_info");
		return ban;
	}
	
	public ModerationPresetManager getPresetManager() {
		return presetMgr;
	}
}
