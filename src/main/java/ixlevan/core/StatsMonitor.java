package ixlevan.core;

import ixlevan.SystemComponent;
import ixlevan.game.GameManager;

/**
 * Periodically gathers the figures of the server into the {@link SystemStats}.
 */
public class StatsMonitor extends SystemComponent implements Runnable
{
    /**
     * Creates the statistics monitor for the given system.
     *
     * @param   system the system to gather the statistics of
     */
    public StatsMonitor(ixlevan.System system)
    {
        super(system);
    }

    /**
     * Gathers the current figures of the server.
     */
    @Override
    public void run()
    {
        try
        {
            GameManager gameMgr = getSystem().getGameMgr();
            SystemStats.usersOnline = gameMgr.getSessionMgr().authedSessions();
            SystemStats.roomInstances = gameMgr.getRoomMgr().getAllRoomInstances().size();
            SystemStats.memoryUsage = getSystem().getMemoryUsage();
            SystemStats.dbConnections = getDb().getPool().size();

            getLogger().debug(this, String.format("%d user(s) online, %d room instance(s) loaded, %d KiB memory used, %d DB connection(s), %d queries executed.",
                    SystemStats.usersOnline, SystemStats.roomInstances, SystemStats.memoryUsage, SystemStats.dbConnections, SystemStats.executedQueries));
        }
        catch (Exception ex)
        {
            getLogger().error(this, "Error while gathering statistics.", ex);
        }
    }
}
