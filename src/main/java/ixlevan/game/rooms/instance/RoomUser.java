/*
 * A room avatar driven by a player's session. It adds chat flood control, stored as an expiry time
 * on the session; idle sleep and an automatic kick, both timed in room pulses; passing a tag-pole
 * tag to whoever the tagger faces; and a figure override that is broadcast to the room. Each
 * override calls the base behaviour first and then applies its own step.
 */
package ixlevan.game.rooms.instance;

import ixlevan.communication.messages.outgoing.room.chat.FloodControlMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.UserChangeMessageComposer;
import ixlevan.game.rooms.items.floor.TagPoleItem;
import ixlevan.game.rooms.minigames.GameUserPlayer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.game.util.FigureUtil;
import ixlevan.game.util.GameUtil;

public class RoomUser extends RoomHuman
{
	/* Constants */
	
	private static final int maxIdleAwakeTime = GameUtil.secondsToRoomPulses(300); // 5 minutes
	/**
	 * This limit is measured against the same idleTime as the awake limit, so the kick comes once
	 * idleTime passes 300 + 600 = 900 seconds' worth of pulses, not 600.
	 */
	private static final int maxIdleSleepTime = RoomUser.maxIdleAwakeTime + GameUtil.secondsToRoomPulses(600); // 10 minutes
	
	/* Members */
	
	private Session session;

	public boolean hasRoomOwner;
	public boolean hasRoomRights;

	/**
	 * Epoch milliseconds of the last message that got past the timeout check. Together with the
	 * next field, it measures bursts of quick messages.
	 */
	private long chatLastMessageTime;
	private int chatFastMessageCount;

	private String figureOverride;

	private GameUserPlayer player;
	/**
	 * A non-null pole means this user currently holds the tag, which is what isTagger reports.
	 */
	private TagPoleItem tagPole;
	
	public boolean teleportEnabled;
	
	/* Constructors */
	
	public RoomUser(Session session)
	{
		super();
		
		this.session = session;
		
		this.pathfindingAllowedOn = 9;
	}
	
	/* Properties */

	@Override
	protected void onChatFromAvatar(RoomAvatar from, String text, boolean isShout)
	{
		/* Look at the avatar that is speaking */
		this.lookTo(from.getTile(), true);
	}

	@Override
	public void chat(String text, boolean isShout)
	{
		/* Do flood control */
		long nowTime = System.currentTimeMillis();
		// Integer division truncates the remaining time, so with 500 ms left the result is 0
		// seconds and the user may speak again.
		if (session.chatTimeoutExpireTime > 0) { // Is user timed out?
			int chatTimeoutSeconds = (int)((session.chatTimeoutExpireTime - nowTime)/1000); // Calculate chat timeout
			if (chatTimeoutSeconds > 0) {
				getSession().send(FloodControlMessageComposer.compose(chatTimeoutSeconds)); // Send flood control error
				return; // Cancel speech
			}
		}

		long timeBetween = nowTime - chatLastMessageTime;
		// Starting from a quiet user, messages at 0, 1000, 2000 and 2900 ms push the count to 0,
		// 1, 2 and 3. Any gap over 1500 ms starts again at 0.
		if (timeBetween > 1500) chatFastMessageCount = 0; else chatFastMessageCount++;

		super.chat(text, isShout);

		// This runs only after the timeout check has passed, so blocked attempts neither extend
		// the streak nor move the last-message time.
		chatLastMessageTime = nowTime;
		session.chatTimeoutExpireTime = 0; // Reset timeout

		/* Time user out if needed */
		if (chatFastMessageCount >= 3 && this.getSession().getUser().rights.contains("floodcontrol")) {
			// The count is not reset here. Any message after the 30-second wait is more than 1500
			// ms after the last one, so it resets the count anyway.
			session.chatTimeoutExpireTime = nowTime + (30 * 1000); // 30 seconds
		}
	}

	@Override
	public void pulse()
	{
		super.pulse();
		
		// An awake user falls asleep once idleTime passes the awake limit. A sleeping user is
		// kicked once it passes the larger sleep limit.
		if (!isAsleep)
		{
			/* Fall asleep when idle */
			if (idleTime > RoomUser.maxIdleAwakeTime)
			{
				this.setAsleep(true);
			}
		}
		else
		{
			/* Disconnect users after long period of idle time */
			if (idleTime > RoomUser.maxIdleSleepTime)
			{
				this.getSession().kickFromRoom();
			}
		}
	}

	@Override
	public void lookTo(RoomTile tile, boolean lockBody)
	{
		super.lookTo(tile, lockBody);

		// If this avatar has a tag pole to protect, set taggers
		// if they are looking at a target avatar
		if (this.isTagger() && tagPole.canBeTagger(this)) {
			tile = this.getTileInFront();
			if (tile.hasAvatar) {
				for (RoomUser user : this.getRoom().getAllUsers()) {
					// Tiles are compared by reference. The break hands the tag to the first
					// matching user only.
					if (user.tile == tile && !user.isTagger() && tagPole.canBeTagger(user)) {
						tagPole.setTagger(user);
						break;
					}
				}
			}
		}
	}
	
	/* Accessors */
	
	public Session getSession()
	{
		return session;
	}

	public User getInfo()
	{
		return session.getUser();
	}

	public String getFigure()
	{
		return FigureUtil.getFigure(this.getInfo().figure, figureOverride);
	}
	
	public String getFigureOverride()
	{
		return figureOverride;
	}

	public void setFigureOverride(String figureOverride)
	{
		this.figureOverride = figureOverride;
		this.getRoom().broadcast(UserChangeMessageComposer.compose(this, false));
	}

	public GameUserPlayer getPlayer()
	{
		return player;
	}

	/**
	 * The old player leaves its team before being replaced. Passing null just detaches the current
	 * player.
	 */
	public void setPlayer(GameUserPlayer player)
	{
		// Remove from previous team
		if (this.player != null) this.player.getTeam().removePlayer(this.player);

		this.player = player;
	}
	
	public boolean isTagger()
	{
		return this.tagPole != null;
	}
	
	public void setTagger(TagPoleItem tagPole)
	{
		this.tagPole = tagPole;
		
		// Clearing the tagger sets the game effect to 0.
		this.setEffect(EFFECT_GAME, tagPole != null ? tagPole.getEffectId() : 0);
	}

	@Override
	public String getAvatarKey()
	{
		// For example, user id 42 gives the key "u42".
		return "u" + session.getUser().id;
	}
}
