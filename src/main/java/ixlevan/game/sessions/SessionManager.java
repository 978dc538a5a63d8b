package ixlevan.game.sessions;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.users.User;
import ixlevan.game.util.GameUtil;
import ixlevan.net.NetConnection;
import ixlevan.util.ScheduledTask;

import java.util.Collection;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks every connection by session id. The by-user-id and by-username maps hold only
 * authenticated sessions, with usernames keyed in lower case.
 */
public class SessionManager extends GameComponent {
	
	private long sessionCounter = 0;
	private ConcurrentHashMap<Long, Session> sessions;
	private ConcurrentHashMap<Integer, Session> sessionsByUserId;
	private ConcurrentHashMap<String, Session> sessionsByUsername;
	
	private ScheduledTask pingPongChecker;
	
	
	public SessionManager(GameManager gameMgr)
	{
		super(gameMgr);
		
		this.sessions = new ConcurrentHashMap<Long, Session>();
		this.sessionsByUserId = new ConcurrentHashMap<Integer, Session>();
		this.sessionsByUsername = new ConcurrentHashMap<String, Session>();
	}


	@Override
	public void start()
	{
		// The interval is in seconds with a default of 60, which is scheduled as 60 * 1000 = 60000
		// ms.
		final int interval = getSystem().getProperties().getInt("game.sessions.pingpong.interval", 60);
		this.pingPongChecker = getSystem().scheduleTask(new PingPongChecker(this), interval * 1000);
	}
	
	@Override
	public void shutdown()
	{
		pingPongChecker.stop();
		
		if (! sessions.isEmpty())
		{
			// onEnd is called directly here. For authenticated sessions it also removes them from
			// the user maps, and all maps are cleared afterwards.
			for (Session session : sessions.values())
				session.onEnd();
			
			sessions.clear();
			sessionsByUserId.clear();
			sessionsByUsername.clear();
		}
	}
	
	
	public void startSession(NetConnection conn)
	{
		// Session ids start at 1.
		Session session = new Session(++sessionCounter, conn);
		conn.setHandler(session);
		sessions.put(session.id, session);
		
		// Reseed RNG every 10 sessions
		if (sessionCounter % 10L == 0L)
			GameUtil.reseedRandom();
		
		getLogger().info(this, String.format("Session #%d joined from %s.", session.id, session.getConnection().getIpAddress()));
	}
	
	
	/**
	 * Ends a session. Removes the session from the SessionManager's session container, closes the connection and
	 * removes the session from authed sessions if applicable.
	 * @param sessionId The session id to remove
	 * @param reason Disconnect reason
	 */
	public void endSession(long sessionId, String reason)
	{
		// Removing first means only one caller gets the session back, so repeated endSession calls
		// for one id run onEnd once.
		Session session = sessions.remove(sessionId);
		if (session != null)
		{
			session.onEnd();
			getLogger().info(this, String.format("Session #%d ended. (reason: %s)", sessionId, reason));
		}
	}
	
	
	public void addAuthedSession(Session session)
	{
		User user = session.getUser();
		
		// The old session is ended before the new one is stored. Its logout removes the user id
		// entry, which would drop the new session if it ran after the put.
		Session concurrent = sessionsByUserId.get(user.id);
		if (concurrent != null)
			endSession(concurrent.id, "concurrent user login");
		sessionsByUserId.put(user.id, session);
		
		sessionsByUsername.put(user.username.toLowerCase(), session);
		
		int accessLogId = getGameMgr().getAccessCtrl().logUserLogin(user.id, session.getConnection().getIpAddress());
		session.setAccessLogId(accessLogId);
		
		// role is non-null here because authenticate rejects users without one.
		getLogger().info(this, String.format("User #%d (%s, role: %s) logged in on session #%d.", user.id, user.username, user.role.name, session.id));
	}
	
	
	public void removeAuthedSession(Session session)
	{
		User user = session.getUser();
		// The username entry is removed only if this user still had a by-id entry.
		if (sessionsByUserId.remove(user.id) != null)
			sessionsByUsername.remove(user.username.toLowerCase());
		
		getGameMgr().getAccessCtrl().logUserLogout(session.getAccessLogId());
		
		getLogger().info(this, String.format("User #%d (%s) logged out.", user.id, user.username));
	}
	
	
	public Session getSession(long sessionId)
	{
		return sessions.get(sessionId);
	}
	
	
	public Session getSessionByUserId(int userId)
	{
		return sessionsByUserId.get(userId);
	}
	
	
	public Session getSessionByUsername(String username)
	{
		return sessionsByUsername.get(username.toLowerCase());
	}
	
	
	public Collection<Session> getAllSessions()
	{
		// This is a live view of the map, not a copy.
		return sessions.values();
	}
	
	
	/**
	 * Sends a notification message to all authenticated users.
	 * @param text The message to send
	 */
	public void sendNotifToAll(String text)
	{
		sendNotifToAll(text, null);
	}
	
	/**
	 * Sends a notification message to all authenticated users.
	 * @param text The message to send
	 * @param url URL link (optional)
	 */
	public void sendNotifToAll(String text, String url)
	{
		for (Session session : sessionsByUserId.values())
			session.sendNotif(text, url, false);
	}
	
	
	/**
	 * @return Number of active sessions
	 */
	public int sessions()
	{
		return sessions.size();
	}
	
	/**
	 * @return Number of authenticated sessions
	 */
	public int authedSessions()
	{
		return sessionsByUserId.size();
	}
}
