/*
 * Carries a ResultSet together with the pooled connection it came from, so a caller can step
 * through rows, read columns by name and then hand the connection back. Each reader returns a
 * neutral default (false, 0 or null) instead of throwing, both for an invalid result and when JDBC
 * fails, and logs the failure. release must be called when the caller is done; it closes the
 * statement and returns the connection to its pool.
 */
package ixlevan.storage;

import ixlevan.core.SystemStats;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public class DatabaseResult
{
	
	/**
	 * Shared placeholder for failed queries; it holds no connection, so each method on it does
	 * nothing and returns defaults.
	 */
	public static final DatabaseResult INVALID_RESULT = new DatabaseResult();
	
	
	private boolean valid;
	private DatabaseConnection connection;
	private ResultSet resultset;
	
	public DatabaseResult()
	{
		this.valid = false;
	}
	
	public DatabaseResult(DatabaseConnection connection, ResultSet result)
	{
		this.connection = connection;
		this.resultset = result;
		this.valid = true;
	}
	
	
	/**
	 * Closing the statement also closes its ResultSet under JDBC rules; the connection is released
	 * in finally so it gets back to the pool even when closing fails.
	 */
	public void release()
	{
		if(this.valid)
		{
			try
			{
				this.resultset.getStatement().close();
			}
			catch(SQLException ex)
			{
				this.onError("closing statement", ex);
			}
			finally
			{
				this.connection.getPool().releaseConnection(this.connection);
			}
		}
	}
	
	
	public boolean isValid()
	{
		return this.valid;
	}
	
	/**
	 * Must be called before reading the first row, as with ResultSet.next; false means no more
	 * rows, an error or an invalid result.
	 */
	public boolean row()
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.next();
			}
			catch(SQLException ex)
			{
				this.onError("going to next row", ex);
				return false;
			}
		}
		
		return false;
	}
	
	public boolean getBoolean(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getBoolean(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting boolean value", ex);
				return false;
			}
		}
		
		return false;
	}
	
	public byte getByte(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getByte(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting byte value", ex);
				return 0;
			}
		}
		
		return 0;
	}
	
	/**
	 * A SQL NULL and an error both give 0 here, following ResultSet.getInt.
	 */
	public int getInt(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getInt(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting int value", ex);
				return 0;
			}
		}
		
		return 0;
	}
	
	public float getFloat(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getFloat(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting float value", ex);
				return 0;
			}
		}
		
		return 0;
	}
	
	public long getLong(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getLong(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting long value", ex);
				return 0;
			}
		}
		
		return 0;
	}
	
	public String getString(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getString(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting string value", ex);
				return null;
			}
		}
		
		return null;
	}
	
	public Timestamp getTimestamp(String c)
	{
		if(this.valid)
		{
			try
			{
				return this.resultset.getTimestamp(c);
			}
			catch(SQLException ex)
			{
				this.onError("getting timestamp value", ex);
				return null;
			}
		}
		
		return null;
	}
	
	/**
	 * Milliseconds since the epoch, or 0 when the column is NULL, unreadable or the result
	 * invalid.
	 */
	public long getTime(String c)
	{
		Timestamp t = getTimestamp(c);
		return (t != null) ? t.getTime() : 0L;
	}
	
	/**
	 * Runs another SELECT on the same statement and connection, replacing the current rows, and
	 * counts it like the Database methods do. If the new query fails, the field keeps the already
	 * closed set, so row then logs an error and returns false.
	 */
	public void query(String sql)
	{
		if(this.valid)
		{
			SystemStats.executedQueries++;
			
			try
			{
				Statement st = this.resultset.getStatement();
				this.resultset.close();
				this.resultset = st.executeQuery(sql);
			}
			catch(SQLException ex)
			{
				this.onError("executing additional query", ex);
			}
		}
	}
	
	
	/**
	 * Only valid results reach here, so the connection is set; logging goes through the pool's
	 * logger.
	 */
	private void onError(String operation, Exception ex)
	{
		this.connection.getPool().getLogger().error(DatabaseResult.class.getSimpleName(), String.format("Error in operation '%s'.", operation), ex);
	}
}
