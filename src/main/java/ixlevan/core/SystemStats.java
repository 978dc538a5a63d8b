package ixlevan.core;

/**
 * Holds the transient statistics of the system. The counters are increased where the
 * events happen, the other figures are updated by the {@link StatsMonitor}.
 */
public final class SystemStats
{
    /** The number of database queries executed since the boot. */
    public static long executedQueries;

    /** The number of users online at the last update. */
    public static int usersOnline;

    /** The number of room instances loaded at the last update. */
    public static int roomInstances;

    /** The memory usage of the VM in kilobytes at the last update. */
    public static long memoryUsage;

    /** The number of database connections at the last update. */
    public static int dbConnections;

    /**
     * Not to be instantiated, all statistics are static.
     */
    private SystemStats()
    {
    }
}
