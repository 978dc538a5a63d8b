package ixlevan;

import ixlevan.communication.RequestRegistry;
import ixlevan.core.Locale;
import ixlevan.core.Logger;
import ixlevan.core.ShutdownHook;
import ixlevan.core.StatsMonitor;
import ixlevan.game.GameManager;
import ixlevan.net.NetServer;
import ixlevan.rcon.RconServer;
import ixlevan.storage.Database;
import ixlevan.storage.DatabaseEndpoint;
import ixlevan.util.NamedThreadFactory;
import ixlevan.util.PropertiesBox;
import ixlevan.util.ScheduledTask;
import ixlevan.util.ScriptHandler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Represents the main core class of ixlevan. This class uses
 * the singleton pattern to ensure only a single instance exists.
 */
public class System
{
    /** The timestamp that the boot completed. */
    private long startTime;

    /** Used for logging of messages. */
    private Logger logger;

    /** Holds the general configuration of this the server. */
    private PropertiesBox properties = new PropertiesBox();

    /** Used for database access. */
    private Database database;

    /** Holds the localisation of the system. */
    private Locale locale;

    /** Handles requests received via the remote-connection server. */
    private RconServer rcon;

    /** Handles the network server for Habbo clients. */
    private NetServer server;

    /** Governs 'subsystems' within the server, such as the session handler, navigator management, etc. */
    private GameManager gameMgr;

    /** Responsible for gathering and storing transient statistics. */
    private StatsMonitor stats;

    /** Executes the various scheduled and asynchronous tasks for this server. */
    private ScheduledExecutorService scheduler;

    /** Determines if the system is shutting down or not. */
    private boolean isShutdown;

    /**
     * Initialises the various components of the server.
     */
    private System()
    {
        // The logger is created first so it already exists when the components below are handed
        // this object.
        logger = new Logger();
        // Each component receives this before the constructor finishes, so during its own
        // construction any getter for a later field returns null. For example, getGameMgr() is
        // still null while Locale is being built.
        locale = new Locale(this);
        rcon = new RconServer(this);
        server = new NetServer(this);
        gameMgr = new GameManager(this);
        stats = new StatsMonitor(this);

        // A single thread runs every scheduled and executed task, so one slow task delays all the
        // others.
        scheduler = Executors.newScheduledThreadPool(1, new NamedThreadFactory("SystemScheduler #%d"));
    }

    /**
     * Reloads the configuration file for the system.
     *
     * @return if the properties were successfully loaded
     */
    public boolean reloadProperties()
    {
        // Loads in the existing properties
        return loadProperties(null);
    }

    /**
     * Loads in the user-specified properties file.
     *
     * @param   file the name of the file to be loaded. May also be null.
     * @return if the properties were successfully loaded
     */
    public boolean loadProperties(String file)
    {
        // Reload the current properties if no file is given, otherwise load the given file.
        boolean success = file == null ? properties.reload() : properties.load(file);

        // Check and/or report
        if (success)
        {
            logger.info(this, String.format("Loaded %d configuration properties.", properties.size()));
        }
        else
        {
            logger.info(this, String.format("Could not load %s! Please validate the ixlevan installation.", file));
        }

        return success;
    }


    /**
     * Starts up the system, returning if it was successful. This will go and initiate all
     * ahead-of-time stuff, like data loading and such.
     *
     * @param   propsFile the properties file to load
     * @return if the booting was successful
     */
    public boolean start(String propsFile)
    {
        // Taken before any logging or loading so the reported boot time covers the whole start-up.
        long bootBegin = getTime();

        // First, enable the dated output file, and print the version numbers.
        logger.setDatedOutputFile();
        logger.info(this, String.format("Booting %s...", getVersionString()));

        // Load the properties file. If it fails to load, then no point in continuing.
        if (!loadProperties(propsFile)) return false;

        // Initialise logging
        if (properties.getBool("sys.log.debug")) logger.setMinImportance(Logger.ELogLevel.Debug);
        // Debug level is only ever raised here. A false sys.log.debug leaves the logger's current
        // minimum unchanged.
        logger.setDumpStackTraces(properties.getBool("sys.log.stacktraces"));

        // Report whether scripting is available
        if (ScriptHandler.hasNativeLibrary) logger.info("System", "Lua scripting support available. (native)");
        else logger.warning("System", "No Lua scripting support available, because the native library 'luajava' is not present in java.library.path.");

        // Initialise the database
        PropertiesBox p = properties;
        // The pool size comes from db.pool.maxsize. The database exists only from this point, so
        // getDb() returned null before start().
        database = new Database(this, new DatabaseEndpoint(p.get("db.user"), p.get("db.password"), p.get("db.url"), p.get("db.driver"), p.getInt("db.pool.maxsize")));

        // Test the database before continuing
        if (!database.test()) return false;

        // Enable the pool monitor / update queue
        database.getPool().startMonitor();
        // Opened only when enabled, but stop() closes the update queue in every case.
        if (properties.getBool("db.updates.queue.enabled")) database.getUpdateQueue().open();

        // Load the locale for this system.
        locale.setLocale(properties.get("sys.locale", "en-US"));

        // Initialise Habbo-specific stuff and such.
        gameMgr.reload();
        // Data is reloaded before the manager is started, so it runs on freshly loaded data.
        gameMgr.start();

        // Initialises the incoming request handlers
        RequestRegistry.reload();

        // Start the remote-connection server if enabled
        if (properties.getBool("rcon.enabled"))
        {
            rcon.reload();
            if (properties.getBool("rcon.allowlocal")) rcon.allowLocalCommands();
            // An early return here or below exits before the shutdown hook is registered, and
            // components already started stay running.
            if (!rcon.start(properties.getInt("rcon.port"))) return false;
        }

        // Start the main net server if enabled
        if (properties.getBool("net.enabled"))
        {
            server.reloadBlacklist();
            // This is the same early-return case as the remote-connection server above.
            if (!server.start(properties.getInt("net.port"))) return false;
        }

        // Begin gathering statistics at the interval from the property file (30 seconds by default).
        int statsIntervalSeconds = properties.getInt("sys.stats.update.seconds", 30);
        // Seconds are converted to milliseconds in int arithmetic, so 30 gives 30000. Values above
        // 2147483 overflow. The first gathering runs immediately.
        scheduleTaskStartNow(stats, statsIntervalSeconds * 1000);

        // Register the attached shutdown hook to save data etc
        getVM().addShutdownHook(new ShutdownHook(this));

        // All done!
        startTime = getTime();
        // startTime is assigned only once every step has succeeded. getStartTime() stays 0 before
        // this point or after a failed boot.
        logger.info(this, String.format("Booted in %d ms, ready for connections.", startTime - bootBegin));
        return true;
    }

    /**
     * Initiates shutdown of all systems.
     *
     * @param   message the logged reason for shutting down
     */
    public void stop(String message)
    {
        // Return if already shutdown, also sets shutdown state
        if (isShutdown) return;
        // The flag is set before any work is done, so a repeated call returns at once.
        isShutdown = true;

        // Notify anyone listening about our impending doom.
        logger.info(this, String.format("Shutting down. (reason: %s)", message));

        // Stop the servers first, so no new users can join
        rcon.stop();
        server.stop();

        // Shutdown habbo-related stuff
        gameMgr.shutdown();

        // Close the net server
        server.close();

        // Stop the scheduled and asynchronous tasks
        scheduler.shutdownNow();

        // Gather the statistics one final time
        stats.run();

        // Shutdown the pool monitor and update queue
        database.getPool().stopMonitor();
        database.getUpdateQueue().close();

        logger.info(this, String.format("Shutdown completed."));
    }

    /**
     * Executes the given task asynchronously on a shared worker thread.
     *
     * @param   task the task to be executed
     */
    public void executeTask(Runnable task)
    {
        // The task runs on the single scheduler thread. After stop() has called shutdownNow(),
        // this throws RejectedExecutionException.
        scheduler.execute(task);
    }

    /**
     * Executes the given task on a shared worker thread after the given amount of milliseconds.
     *
     * @param   task    the task to be scheduled
     * @param   delay   the amount of time in milliseconds to wait before executing
     */
    public void executeTask(Runnable task, long delay)
    {
        // A zero or negative delay runs the task as soon as the scheduler thread is free.
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * Schedules the given task on a shared worker thread after the given amount of milliseconds, executing
     * consecutively at a fixed rate given by the interval.
     *
     * @param   task        the task to be scheduled
     * @param   interval    the amount of milliseconds between executions
     * @return the scheduled future task
     */
    public ScheduledTask scheduleTask(Runnable task, long interval)
    {
        // The initial delay equals the interval, so the first run comes one interval from now
        // rather than immediately.
        return scheduleTask(task, interval, interval);
    }

    /**
     * Schedules the given task on a shared worker thread instantly, executing
     * consecutively at a fixed rate given by the interval.
     *
     * @param   task        the task to be scheduled
     * @param   interval    the amount of milliseconds between executions
     * @return the scheduled future task
     */
    public ScheduledTask scheduleTaskStartNow(Runnable task, long interval)
    {
        // firstTime is now, so the initial delay is about 0.
        return scheduleTaskWithFirstTime(task, interval, currentTimeMillis());
    }

    /**
     * Schedules the given task on a shared worker thread with the specified first execution time, executing
     * consecutively at a fixed rate given by the interval.
     *
     * @param   task        the task to be scheduled
     * @param   interval    the amount of milliseconds between executions
     * @param   firstTime   the time of the first execution in milliseconds
     * @return the scheduled future task
     */
    public ScheduledTask scheduleTaskWithFirstTime(Runnable task, long interval, long firstTime)
    {
        // A firstTime in the past gives a negative delay, which runs at once. For example,
        // firstTime 5000 ms ago gives -5000, so the task runs immediately and then every interval.
        long initialDelay = firstTime - currentTimeMillis();
        return scheduleTask(task, initialDelay, interval);
    }

    /**
     * Schedules the given task on a shared worker thread after a given initial delay, executing
     * consecutively at a fixed rate given by the interval.
     *
     * @param   task            the task to be scheduled
     * @param   initialDelay    the initial amount of millis to wait before executing
     * @param   interval        the amount of milliseconds between executions
     * @return the scheduled future task
     */
    public ScheduledTask scheduleTask(Runnable task, long initialDelay, long interval)
    {
        // At a fixed rate, a run that overruns the interval delays the next run, and runs never
        // overlap. An exception from the task cancels all later runs. An interval of 0 or less
        // throws IllegalArgumentException.
        return new ScheduledTask(scheduler.scheduleAtFixedRate(task, initialDelay, interval, TimeUnit.MILLISECONDS));
    }

    /**
     * Gets the current timestamp.
     *
     * @return the current time
     */
    public final long getTime()
    {
        // This is the wall clock, so time differences shift if the system clock is changed.
        return java.lang.System.currentTimeMillis();
    }

    /**
     * A timestamp method used as shortcut for getTime. This should only be used
     * where callers do not have a non-static reference to a system object, such as
     * in Session objects.
     *
     * @return the current time
     */
    public static long currentTimeMillis()
    {
        // Uses the same clock as getTime(), so values from both can be compared.
        return java.lang.System.currentTimeMillis();
    }

    /**
     * Gets the version string for this release of ixlevan.
     *
     * @return the version string
     */
    public String getVersionString()
    {
        return "ixlevan v2.3.7-holo 'Rocketman'";
    }

    /**
     * Gets the memory usage of the current VM.
     *
     * @return the amount of memory in kilobytes allocated
     */
    public long getMemoryUsage()
    {
        Runtime vm = getVM();
        // Used heap is total minus free, truncated to whole KB. For example, 256 MB total minus
        // 100 MB free gives 159744 KB.
        return (vm.totalMemory() - vm.freeMemory()) / 1024;
    }

    /**
     * Gets the timestamp that the server was started up. Do note that this timestamp
     * is only assigned from after the loading is completed.
     *
     * @return the start time in milliseconds
     */
    public long getStartTime()
    {
        // This is 0 until start() has completed successfully.
        return startTime;
    }

    /**
     * Gets the current Virtual Machine runtime used to run the server.
     *
     * @return the Runtime object
     */
    public Runtime getVM()
    {
        return Runtime.getRuntime();
    }

    /**
     * Gets the logger object used for logging messages.
     *
     * @return the logger object for this system.
     */
    public Logger getLogger()
    {
        return logger;
    }

    /**
     * Gets the properties object used for retrieving configuration.
     *
     * @return the properties object for this system.
     */
    public PropertiesBox getProperties()
    {
        return properties;
    }

    /**
     * Gets the database system used for accessing stored information.
     *
     * @return the database system for this system.
     */
    public Database getDb()
    {
        return database;
    }

    /**
     * Gets the object containing the system localisation.
     *
     * @return the locale object for this system.
     */
    public Locale getLocale()
    {
        return locale;
    }

    /**
     * Gets the system that handles remote-connections such as admin applications.
     *
     * @return the remote-connect server
     */
    public RconServer getRCON()
    {
        return rcon;
    }

    /**
     * Gets the NetServer object used for managing connections to/from Habbo clients.
     *
     * @return the net server for this system.
     */
    public NetServer getServer()
    {
        return server;
    }

    /**
     * Gets the GameManager object used for accessing various Habbo-related data.
     *
     * @return the habbo-specific stuff for this system.
     */
    public GameManager getGameMgr()
    {
        return gameMgr;
    }

    /** @see Object#toString() toString */
    @Override
    public String toString()
    {
        return "System";
    }

    /** Holds this 'singleton' instance of this system. */
    private static final System instance = new System();

    /**
     * Gets the singleton instance of this system object, which can
     * be used to access data, manage components, and so on.
     *
     * @return the system object representing this system.
     */
    public static final System get()
    {
        // The instance is created during class initialisation, so every caller gets the same
        // object without locking.
        return instance;
    }
}
