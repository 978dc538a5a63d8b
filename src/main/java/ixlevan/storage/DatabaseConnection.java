/*
 * Wraps a JDBC connection with a pool-assigned id, an in-use flag and a last-access time, which
 * the pool reads to hand connections out and to expire idle ones.
 */
package ixlevan.storage;

import java.sql.Connection;

public class DatabaseConnection
{
	
	public final long id;
	private final Connection connection;
	private final DatabaseConnectionPool pool;
	private long lastAccessTime;
	private boolean available;
	
	public DatabaseConnection(long id, Connection connection, DatabaseConnectionPool pool)
	{
		this.id = id;
		this.connection = connection;
		this.pool = pool;
	}
	
	public void release()
	{
		this.getPool().releaseConnection(this);
	}
	
	public Connection getInnerConnection()
	{
		return this.connection;
	}
	
	public DatabaseConnectionPool getPool()
	{
		return this.pool;
	}
	
	public long getLastAccessTime()
	{
		return this.lastAccessTime;
	}
	
	/**
	 * Whole seconds since the last availability change, truncated; e.g. 61,999 ms gives 61.
	 */
	public long getIdleSeconds()
	{
		return (System.currentTimeMillis() - this.lastAccessTime) / 1000L;
	}
	
	public boolean isAvailable()
	{
		return this.available;
	}
	
	/**
	 * Each change of state, borrowing or returning, also stamps the access time, so idle time
	 * counts from the last hand-out or return.
	 */
	public void available(boolean isAvailable)
	{
		this.available = isAvailable;
		this.lastAccessTime = System.currentTimeMillis();
	}
}
