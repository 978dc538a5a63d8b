/*
 * Hands out reusable JDBC connections under a lock on the connection list. A caller gets an idle
 * open connection if there is one, otherwise a new connection if the endpoint's cap allows it,
 * otherwise it waits up to two seconds for a release. releaseConnection marks a connection idle
 * and wakes one waiter. An optional monitor thread closes connections that have sat idle too long.
 */
package ixlevan.storage;

import ixlevan.SystemComponent;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseConnectionPool extends SystemComponent implements Runnable
{
	
	private Database database;
	private List<DatabaseConnection> connections;
	private long connectionCounter;
	private Thread monitor;
	private boolean monitorAlive;
	
	public DatabaseConnectionPool(Database database)
	{
		super(database.getSystem());
		
		this.database = database;
		this.connections = new ArrayList<DatabaseConnection>(database.getEndpoint().maxConnections);
	}
	
	
	/**
	 * Returns a connection already marked busy, or null when the cap is reached and nothing came
	 * back in time, or when opening a new connection failed.
	 */
	public DatabaseConnection getConnection()
	{
		synchronized(this.connections)
		{
			/*
			 * First try to use an available connection.
			 */
			for(Iterator<DatabaseConnection> iterator = this.connections.iterator() ; iterator.hasNext() ; )
			{
				DatabaseConnection conn = iterator.next();

				// Connections found closed are dropped from the list; an error while checking
				// isClosed skips that connection but leaves it in the list.
				if(conn.isAvailable())
				{
					try
					{
						if(!conn.getInnerConnection().isClosed())
						{
							conn.available(false);
							return conn;
						}
						else
						{
							iterator.remove();

							this.getLogger().warning(this, String.format("Connection #%d was dead but still in the available connections list, removed.", conn.id));
						}
					}
					catch(SQLException ex) {}
				}
			}


			/*
			 * If no connection is available and we're not allowed to have
			 * more connections then wait (limited to 2 seconds) for one
			 * of the current connections to return to the pool.
			 */
			DatabaseEndpoint ep = this.database.getEndpoint();
			// A cap of zero or less means unlimited, so this branch is skipped and a new
			// connection is always attempted.
			if(ep.maxConnections > 0 && this.connections.size() >= ep.maxConnections)
			{
				try
				{
					// Wait for a maximum of maxWaitSeconds seconds.
					int maxWaitSeconds = 2;
					// wait gives up the list's lock, so releaseConnection can run and notify; e.g.
					// with a cap of 2 and both busy, a release ends the wait early and the loop
					// below finds the returned connection.
					this.connections.wait(maxWaitSeconds * 1000);
				}
				catch(InterruptedException ex)
				{
					// An interrupt simply restarts the whole lookup.
					return this.getConnection();
				}

				// Take a connection that was returned during the wait.
				for(DatabaseConnection conn : this.connections)
				{
					// Recursing re-runs the first loop, which claims the connection and re-checks
					// that it is still open; the lock is re-entered, which Java monitors allow.
					if(conn.isAvailable())
						return this.getConnection();
				}

				this.getLogger().warning(this, "No available connections, not allowed to create a new connection and waiting for returning connections timed out.");
				return null;
			}


			/*
			 * Otherwise create a new connection.
			 */
			try
			{
				Connection innerConn = DriverManager.getConnection(ep.url, ep.user, ep.password);
				DatabaseConnection conn = new DatabaseConnection(this.connectionCounter++, innerConn, this);
				// The new connection is added as available and then claimed by the recursive call
				// through the same first loop, so there is one path that marks a connection busy.
				conn.available(true);
				
				this.connections.add(conn);

				this.getLogger().debug(this, String.format("Created connection to %s. (open: %d)", ep.url, this.connections.size()));
				return this.getConnection();
			}
			catch(Exception ex)
			{
				this.getLogger().error(this, ex.getMessage());
			}

			return null;
		}
	}
	
	/**
	 * A null argument is ignored; notify wakes a single caller waiting in getConnection.
	 */
	public void releaseConnection(DatabaseConnection conn)
	{
		if(conn != null)
		{
			synchronized(this.connections)
			{
				conn.available(true);
				this.connections.notify();
			}
		}
	}
	
	public int size()
	{
		return this.connections.size();
	}
	
	/**
	 * Calling it again while the monitor runs does nothing; the thread runs at minimum priority.
	 */
	public void startMonitor()
	{
		if(!this.monitorAlive)
		{
			this.monitor = new Thread(this, this.toString());
			this.monitor.setPriority(Thread.MIN_PRIORITY);
			this.monitorAlive = true;
			this.monitor.start();
		}
	}
	
	public void stopMonitor()
	{
		if(this.monitorAlive)
		{
			this.monitorAlive = false;
			// The interrupt ends the current sleep, so the thread stops without waiting out the
			// interval.
			this.monitor.interrupt();
		}
	}
	
	public void run()
	{
		// Remove available connections that are idle for more than 60 seconds.
		int maxIdleSeconds = 60;
		
		// Run clean-up each 30 seconds.
		int cleanupInterval = 30;
		
		while(this.monitorAlive)
		{
			try
			{
				Thread.sleep(cleanupInterval * 1000L);
			}
			catch(InterruptedException ex)
			{
				break;
			}
			
			int count = 0;
			synchronized(this.connections)
			{
				for(Iterator<DatabaseConnection> iterator = this.connections.iterator() ; iterator.hasNext() ; )
				{
					DatabaseConnection conn = iterator.next();
					// Only idle connections are closed, never busy ones; the test is strictly
					// greater than 60, so a connection idle exactly 60 seconds survives until the
					// next pass 30 seconds later.
					if(conn.isAvailable() && conn.getIdleSeconds() > maxIdleSeconds)
					{
						iterator.remove();
						try { conn.getInnerConnection().close(); } catch(SQLException ex) {}
						count++;
					}
				}
			}
			
			if(count > 0)
				this.getLogger().debug("DatabaseConnectionPool", String.format("Removed %d idle connection(s)!", count));
		}
	}
}
