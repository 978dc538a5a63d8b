/*
 * Buffers chat messages in memory and writes them to the chatlog table in batches from a
 * background thread, and reads them back per room. log appends an entry under the queue lock. run
 * wakes every ten seconds and calls processQueue, which inserts all queued entries in one JDBC
 * batch and then empties the queue. start must be called for any flushing to happen. shutdown
 * interrupts the sleep, so the thread flushes once more and exits. Reads join users to add the
 * sender's username.
 */
package ixlevan.game.chatlog;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.storage.DatabaseConnection;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatlogService extends GameComponent implements Runnable
{
	/**
	 * Worker that runs this object's run loop, named after toString().
	 */
	private Thread thread;
	/**
	 * Pending entries; log and processQueue both synchronize on this list before touching it.
	 */
	private List<ChatlogEntry> queue;
	
	public ChatlogService(GameManager gameMgr)
	{
		super(gameMgr);
		
		this.thread = new Thread(this, toString());
		this.queue = new ArrayList<ChatlogEntry>();
	}
	
	public void log(int userId, int roomId, String message, int receiverId)
	{
		ChatlogEntry entry = new ChatlogEntry();
		entry.userId = userId;
		entry.roomId = roomId;
		// The time is taken when log is called, so the stored time is when the message was logged,
		// up to about ten seconds before the insert runs.
		entry.timestamp = new Date();
		entry.message = message;
		entry.receiverId = receiverId;
		synchronized (queue) { queue.add(entry); }
	}
	
	public void processQueue()
	{
		// Holding the lock for the whole insert makes callers of log wait until the batch is done,
		// and keeps new entries from being added between executeBatch and clear.
		synchronized (queue)
		{
			if (!queue.isEmpty())
			{
				DatabaseConnection conn = getDb().getPool().getConnection();
				// With no connection available the queue is kept as it is and tried again on the
				// next tick.
				if (conn != null)
				{
					// Prepare the insert query.
					try (PreparedStatement query = conn.getInnerConnection().prepareStatement(
							"INSERT INTO chatlog(user_id,room_id,timestamp,message,receiver_id) VALUES (?,?,?,?,?)"))
					{
						// Loop over all entries in the queue and add a new row to the batch.
						for (ChatlogEntry entry : queue)
						{
							query.setInt(1, entry.userId);
							query.setInt(2, entry.roomId);
							query.setTimestamp(3, new Timestamp(entry.timestamp.getTime()));
							query.setString(4, entry.message);
							// Receiver ids of zero or less are stored as SQL NULL, so 0 marks a
							// message with no receiver.
							if (entry.receiverId > 0) query.setInt(5, entry.receiverId);
							else query.setNull(5, Types.INTEGER);
							query.addBatch();
						}
						
						// Execute the batch and close the statement.
						query.executeBatch();
						query.close();
					}
					catch (SQLException ex)
					{
						getLogger().error(this, "Error bulk inserting chatlog queue!", ex);
					}
					finally
					{
						// The connection goes back to the pool whether or not the batch succeeded.
						conn.release();
					}
					
					// Clear the queue.
					queue.clear();
				}
			}
		}
	}
	
	/**
	 * Returns at most maxResults entries for the room, newest first, each with the sender's
	 * username taken from the join.
	 */
	public List<ChatlogEntry> getChatlogsForRoom(int roomId, int maxResults)
	{
		List<ChatlogEntry> entries = new ArrayList<ChatlogEntry>();
		DatabaseResult result = getDb().query(new StringBuilder(
			"SELECT c.*,u.username FROM chatlog c JOIN users u ON u.id=c.user_id WHERE c.room_id=").append(roomId)
			.append(" ORDER BY timestamp DESC LIMIT ").append(maxResults).toString());
		while (result.row())
		{
			entries.add(parseChatlogFromRow(result));
		}
		result.release();
		return entries;
	}
	
	/**
	 * Returns every entry for the room whose timestamp lies between the two times, both ends
	 * inclusive, newest first; the bounds are formatted by SQLHelper.formatDate.
	 */
	public List<ChatlogEntry> getChatlogsForRoom(int roomId, long timeFrom, long timeTo)
	{
		List<ChatlogEntry> entries = new ArrayList<ChatlogEntry>();
		DatabaseResult result = getDb().query(new StringBuilder(
			"SELECT c.*,u.username FROM chatlog c JOIN users u ON u.id=c.user_id WHERE c.room_id=").append(roomId)
			.append(" AND c.timestamp >= '").append(SQLHelper.formatDate(timeFrom))
			.append("' AND c.timestamp <= '").append(SQLHelper.formatDate(timeTo)).append("'")
			.append(" ORDER BY c.timestamp DESC").toString());
		while (result.row())
		{
			entries.add(parseChatlogFromRow(result));
		}
		result.release();
		return entries;
	}
	
	/**
	 * Reads the username column, so it fits only queries that join users.
	 */
	private ChatlogEntry parseChatlogFromRow(DatabaseResult row)
	{
		ChatlogEntry entry = new ChatlogEntry();
		entry.userId = row.getInt("user_id");
		entry.username = row.getString("username");
		entry.roomId = row.getInt("room_id");
		entry.timestamp = row.getTimestamp("timestamp");
		entry.message = row.getString("message");
		entry.receiverId = row.getInt("receiver_id");
		return entry;
	}
	
	public void start()
	{
		this.thread.start();
	}
	
	public void shutdown()
	{
		this.thread.interrupt();
	}
	
	@Override
	public void run()
	{
		// Each pass sleeps and then flushes; an interrupt during the sleep triggers one final
		// flush and ends the loop.
		while (true)
		{
			try
			{
				// Give 10 seconds per tick.
				Thread.sleep(10000);
			}
			catch (InterruptedException ex)
			{
				// If we get interrupted, process the queue one last time and then finish.
				processQueue();
				break;
			}
			
			// Process the queue.
			processQueue();
		}
	}
}
