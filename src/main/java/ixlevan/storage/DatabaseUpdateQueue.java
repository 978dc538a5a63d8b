/*
 * Batches write statements: while open it keeps one borrowed connection and one Statement, and a
 * background thread runs every queued SQL string about once a second. Database.execute enqueues
 * whenever isOpen is true. open has to succeed before anything is queued, and close stops the
 * thread, flushes what is left and returns the connection.
 */
package ixlevan.storage;

import ixlevan.SystemComponent;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class DatabaseUpdateQueue extends SystemComponent implements Runnable
{
	
	private Database database;
	private DatabaseConnection connection;
	private List<String> queue;
	private Statement statement;
	private boolean alive;
	private Thread thread;
	
	
	public DatabaseUpdateQueue(Database database)
	{
		super(database.getSystem());
		
		this.database = database;
		this.queue = new ArrayList<String>();
	}
	
	
	/**
	 * Returns false if already open, if no connection could be borrowed, or if the statement
	 * couldn't be created; in that last case the borrowed connection is handed back.
	 */
	public boolean open()
	{
		if(this.isOpen())
			return false;
		
		
		DatabaseConnection conn = this.database.getPool().getConnection();
		if(conn == null)
		{
			this.getLogger().warning(this, "Could not open because no database connection was available.");
			return false;
		}
		
		try
		{
			this.statement = conn.getInnerConnection().createStatement();
			this.connection = conn;
		}
		catch(SQLException ex)
		{
			this.database.getPool().releaseConnection(conn);
			this.getLogger().error(this, "Error creating JDBC statement!", ex);
			return false;
		}
		
		
		this.thread = new Thread(this, this.toString());
		this.alive = true;
		this.thread.start();
		
		this.getLogger().info(this, "Successfully enabled.");
		return true;
	}
	
	public void close()
	{
		if(!this.isOpen())
			return;
		
		// The flag is cleared and the thread interrupted first, so the final flush runs here on
		// the calling thread.
		this.alive = false;
		this.thread.interrupt();
		this.process(); // empty queue
		
		try
		{
			this.statement.close();
		}
		catch(SQLException ex)
		{
			this.getLogger().error("DatabaseQueryQueue", "Error closing statement.", ex);
		}
		// Nulling the statement makes isOpen false, so Database.execute runs later writes directly
		// again.
		this.statement = null;
		
		this.database.getPool().releaseConnection(this.connection);
	}
	
	
	public void enqueue(String sql)
	{
		synchronized(this.queue)
		{
			this.queue.add(sql);
		}
	}
	
	/**
	 * Entries run in the order they were queued; a failing entry is logged and skipped, and the
	 * whole list is cleared afterwards, so failed SQL is not retried.
	 */
	private void process()
	{
		if(this.queue.isEmpty())
			return;
		
		synchronized(this.queue)
		{
			for(String entry : this.queue)
			{
				try
				{
					this.statement.executeUpdate(entry);
				}
				catch(SQLException ex)
				{
					this.getLogger().error(this, String.format("Error executing \"%s\": %s", entry, ex.getMessage()));
				}
			}

			this.queue.clear();
		}
	}
	
	public void run()
	{
		while(this.alive)
		{
			this.process();
			
			try
			{
				Thread.sleep(1000);
			}
			catch(InterruptedException e)
			{
				break;
			}
		}
	}
	
	
	public boolean isOpen()
	{
		if(this.statement != null)
			return true;
		return false;
	}
}
