/*
 * Front end for SQL access: each query method borrows a connection from the
 * DatabaseConnectionPool, runs one statement, hands the connection back and counts the call in
 * SystemStats. Writes through execute go to the DatabaseUpdateQueue instead while that queue is
 * open; the other methods run immediately. Failures are logged and turned into sentinel return
 * values rather than thrown. query is the exception to the immediate hand-back: its connection
 * stays borrowed until the caller releases the returned DatabaseResult.
 */
package ixlevan.storage;

import ixlevan.SystemComponent;
import ixlevan.core.SystemStats;

import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Database extends SystemComponent
{
	
	private DatabaseEndpoint endpoint;
	private DatabaseConnectionPool pool;
	private DatabaseUpdateQueue updateQueue;
	
	public Database(ixlevan.System system, DatabaseEndpoint endpoint)
	{
		// The endpoint must be set before the pool is built, because the pool's constructor reads
		// getEndpoint().maxConnections to size its list.
		super(system);
		this.endpoint = endpoint;
		this.pool = new DatabaseConnectionPool(this);
		this.updateQueue = new DatabaseUpdateQueue(this);
	}
	
	
	/**
	 * Returns true only if the driver class loads and a connection can be borrowed; the test
	 * connection goes straight back to the pool, so it stays open for later use.
	 */
	public boolean test()
	{
		/*
		 * First try to find the matching driver class.
		 *
		 * Just register an instance of that class, the DriverManager will know
		 * and use it when trying to create a connection. We don't need a
		 * reference here.
		 *
		 * If the driver can't be found, the driver library should be put in
		 * the "lib/ext" directory to have it loaded by the Extensions Classloader.
		 */
		String driverClassName = getEndpoint().driver;
		try
		{
			// Any failure here, from an unknown class name to a class that isn't a Driver, lands
			// in the catch and makes test return false.
			Driver driver = (Driver) Class.forName(driverClassName).newInstance();
			DriverManager.registerDriver(driver);
		}
		catch(Exception ex)
		{
			getLogger().error(this, String.format("Can't find driver '%s', please copy the driver library to the local Java extensions directory (lib/ext).", driverClassName));
			return false;
		}
		
		DatabaseConnection test = pool.getConnection();
		if(test != null)
		{
			pool.releaseConnection(test);
			getLogger().info(this, String.format("Connected to %s.", endpoint));
			return true;
		}
		
		return false;
	}
	
	/**
	 * Nothing is returned and errors are only logged, so callers can't tell whether the update
	 * ran; while the queue is open the SQL runs later on the queue's thread.
	 */
	public void execute(String sql)
	{
		SystemStats.executedQueries++;
		
		if(updateQueue.isOpen())
			updateQueue.enqueue(sql);
		else
		{
			DatabaseConnection connection = pool.getConnection();
			if(connection != null)
			{
				Statement st = null;
				try
				{
					st = connection.getInnerConnection().createStatement();
					st.executeUpdate(sql);
				}
				catch(SQLException e)
				{
					getLogger().error(this, "Error during UPDATE.", e);
				}
				finally
				{
					// The statement is closed before the connection is released, so a pooled
					// connection never carries a leftover statement.
					if(st != null)
						try { st.close(); } catch(SQLException e) {}
					pool.releaseConnection(connection);
				}
			}

		}
	}
	
	/**
	 * Returns the first generated key, 0 when the statement produced none, and -1 when no
	 * connection was available or the SQL failed.
	 */
	public int executeReturnKey(String sql)
	{
		SystemStats.executedQueries++;
		
		DatabaseConnection connection = pool.getConnection();
		if(connection != null)
		{
			try(Statement statement = connection.getInnerConnection().createStatement())
			{
				statement.execute(sql, Statement.RETURN_GENERATED_KEYS);
				
				ResultSet keys = statement.getGeneratedKeys();
				if(!keys.next())
					return 0;
				
				return keys.getInt(1);
			}
			catch(SQLException ex)
			{
				getLogger().error(this, "Error during INSERT.", ex);
			}
			finally
			{
				pool.releaseConnection(connection);
			}
		}
		
		return -1;
	}
	
	/**
	 * The connection is only released here on error; on success it travels inside the
	 * DatabaseResult, and the caller must call release on it. An invalid result comes back when no
	 * connection was available or the query failed.
	 */
	public DatabaseResult query(String sql)
	{
		SystemStats.executedQueries++;
		
		DatabaseConnection connection = pool.getConnection();
		if(connection != null)
		{
			try
			{
				ResultSet result = connection.getInnerConnection().createStatement().executeQuery(sql);
				return new DatabaseResult(connection, result);
			}
			catch(SQLException ex)
			{
				getLogger().error(this, "Error during SELECT.", ex);
				pool.releaseConnection(connection);
			}
		}
		
		return DatabaseResult.INVALID_RESULT;
	}
	
	/**
	 * Returns the first column of the first row; no row, no connection and a SQL error all give 0,
	 * so a real 0 can't be told apart from a failure.
	 */
	public int queryInt(String sql)
	{
		SystemStats.executedQueries++;
		
		DatabaseConnection connection = pool.getConnection();
		if(connection != null)
		{
			try(Statement statement = connection.getInnerConnection().createStatement())
			{
				ResultSet result = statement.executeQuery(sql);
				if(!result.next())
					return 0;
				
				return result.getInt(1);
			}
			catch(SQLException ex)
			{
				getLogger().error(this, "Error during SELECT.", ex);
			}
			finally
			{
				pool.releaseConnection(connection);
			}
		}
		
		return 0;
	}
	
	/**
	 * Same pattern as queryInt, with null standing for no row, no connection or an error.
	 */
	public String queryStr(String sql)
	{
		SystemStats.executedQueries++;
		
		DatabaseConnection connection = pool.getConnection();
		if(connection != null)
		{
			try(Statement statement = connection.getInnerConnection().createStatement())
			{
				ResultSet result = statement.executeQuery(sql);
				if(!result.next())
					return null;
				
				return result.getString(1);
			}
			catch(SQLException ex)
			{
				getLogger().error(this, "Error during SELECT.", ex);
			}
			finally
			{
				pool.releaseConnection(connection);
			}
		}
		
		return null;
	}
	
	
	public DatabaseEndpoint getEndpoint()
	{
		return this.endpoint;
	}
	
	public DatabaseConnectionPool getPool()
	{
		return this.pool;
	}
	
	public DatabaseUpdateQueue getUpdateQueue()
	{
		return this.updateQueue;
	}
}
