package ixlevan.game;

import ixlevan.SystemComponent;
import ixlevan.game.access.AccessControl;
import ixlevan.game.availability.AvailabilityManager;
import ixlevan.game.catalog.Catalog;
import ixlevan.game.catalog.VoucherManager;
import ixlevan.game.chatcommands.ChatCommandManager;
import ixlevan.game.chatlog.ChatlogService;
import ixlevan.game.help.HelpTool;
import ixlevan.game.items.ItemManager;
import ixlevan.game.messenger.MessengerService;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.music.MusicManager;
import ixlevan.game.pets.PetManager;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.rooms.navigator.RoomEventManager;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.SessionManager;
import ixlevan.game.users.UserManager;
import ixlevan.game.users.achievements.AchievementManager;
import ixlevan.game.users.effects.EffectExpirationChecker;
import ixlevan.game.users.subscriptions.SubscriptionManager;
import ixlevan.util.ScheduledTask;

/**
 * Holds the game components (sessions, rooms, catalog, etc) and
 * loads, starts and stops them together.
 */
public class GameManager extends SystemComponent
{
	/** The amount of milliseconds between two checks for expired avatar effects. */
	private static final int EFFECT_EXPIRATION_INTERVAL = 1000;
	
	/** The amount of milliseconds between two cleanups of the messenger buddy registry. */
	private static final int MESSENGER_CLEANUP_INTERVAL = 5 * 60 * 1000;
	
	private final AccessControl accessCtrl;
	private final AvailabilityManager availabilityMgr;
	private final SessionManager sessionMgr;
	private final UserManager userMgr;
	private final AchievementManager achievementMgr;
	private final SubscriptionManager subscriptionMgr;
	private final ItemManager itemMgr;
	private final PetManager petMgr;
	private final MusicManager musicMgr;
	private final Catalog catalog;
	private final VoucherManager voucherMgr;
	private final RoomManager roomMgr;
	private final RoomNavigator navigator;
	private final RoomEventManager roomEventMgr;
	private final MessengerService messengerSvc;
	private final ModerationCenter moderationCenter;
	private final HelpTool helpTool;
	private final ChatlogService chatlogSvc;
	private final ChatCommandManager chatCmdMgr;
	
	private ScheduledTask effectExpirationChecker;
	private ScheduledTask messengerCleanup;
	
	/**
	 * Creates the game components. Nothing is loaded yet.
	 * 
	 * @param	system the system to attach to
	 */
	public GameManager(ixlevan.System system)
	{
		super(system);
		
		accessCtrl = new AccessControl(this);
		availabilityMgr = new AvailabilityManager(this);
		sessionMgr = new SessionManager(this);
		userMgr = new UserManager(this);
		achievementMgr = new AchievementManager(this);
		subscriptionMgr = new SubscriptionManager(this);
		itemMgr = new ItemManager(this);
		petMgr = new PetManager(this);
		musicMgr = new MusicManager(this);
		catalog = new Catalog(this);
		voucherMgr = new VoucherManager(this);
		roomMgr = new RoomManager(this);
		navigator = new RoomNavigator(this);
		roomEventMgr = new RoomEventManager(this);
		messengerSvc = new MessengerService(this);
		moderationCenter = new ModerationCenter(this);
		helpTool = new HelpTool(this);
		chatlogSvc = new ChatlogService(this);
		chatCmdMgr = new ChatCommandManager(this);
	}
	
	/**
	 * Loads the data of all components from the database.
	 */
	public void reload()
	{
		// Roles are needed at login
		accessCtrl.reload();
		subscriptionMgr.reload();
		achievementMgr.reload();
		
		// Item definitions before the catalog and the rooms
		itemMgr.reloadDefinitions();
		petMgr.reload();
		musicMgr.reload();
		catalog.reload();
		
		// Models before any room opens
		roomMgr.reloadModels();
		navigator.reload();
		
		moderationCenter.reload();
		helpTool.reload();
		chatCmdMgr.reload();
	}
	
	/**
	 * Starts the tasks of the components.
	 */
	public void start()
	{
		roomMgr.start();
		sessionMgr.start();
		chatlogSvc.start();
		
		effectExpirationChecker = getSystem().scheduleTask(new EffectExpirationChecker(sessionMgr), EFFECT_EXPIRATION_INTERVAL);
		messengerCleanup = getSystem().scheduleTask(new Runnable()
		{
			@Override
			public void run()
			{
				messengerSvc.cleanup();
			}
		}, MESSENGER_CLEANUP_INTERVAL);
	}
	
	/**
	 * Stops the components, saving their data.
	 */
	public void shutdown()
	{
		effectExpirationChecker.stop();
		messengerCleanup.stop();
		
		// No more status updates while everyone logs out
		messengerSvc.shutdown();
		sessionMgr.shutdown();
		roomMgr.shutdown();
		
		// Last, so the chat of the ended sessions is flushed
		chatlogSvc.shutdown();
	}
	
	public AccessControl getAccessCtrl()
	{
		return accessCtrl;
	}
	
	public AvailabilityManager getAvailabilityMgr()
	{
		return availabilityMgr;
	}
	
	public SessionManager getSessionMgr()
	{
		return sessionMgr;
	}
	
	public UserManager getUserMgr()
	{
		return userMgr;
	}
	
	public AchievementManager getAchievementMgr()
	{
		return achievementMgr;
	}
	
	public SubscriptionManager getSubscriptionMgr()
	{
		return subscriptionMgr;
	}
	
	public ItemManager getItemMgr()
	{
		return itemMgr;
	}
	
	public PetManager getPetMgr()
	{
		return petMgr;
	}
	
	public MusicManager getMusicMgr()
	{
		return musicMgr;
	}
	
	public Catalog getCatalog()
	{
		return catalog;
	}
	
	public VoucherManager getVoucherMgr()
	{
		return voucherMgr;
	}
	
	public RoomManager getRoomMgr()
	{
		return roomMgr;
	}
	
	public RoomNavigator getNavigator()
	{
		return navigator;
	}
	
	public RoomEventManager getRoomEventMgr()
	{
		return roomEventMgr;
	}
	
	public MessengerService getMessengerSvc()
	{
		return messengerSvc;
	}
	
	public ModerationCenter getModerationCenter()
	{
		return moderationCenter;
	}
	
	public HelpTool getHelpTool()
	{
		return helpTool;
	}
	
	public ChatlogService getChatlogSvc()
	{
		return chatlogSvc;
	}
	
	public ChatCommandManager getChatCmdMgr()
	{
		return chatCmdMgr;
	}
}
