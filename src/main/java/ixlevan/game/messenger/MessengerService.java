/*
 * Caches MessengerBuddy objects by user id in a registry and reads and writes friend relations,
 * requests and the IM log in the database. A buddy comes from the registry when present and
 * otherwise from a row parsed by parseBuddyFromRow, so online messengers that list a user share
 * one object. Callers that keep a buddy raise its refCount, through getBuddy's incrementRef flag
 * or directly, and cleanup later drops entries whose count is zero or below. Relation changes
 * update the database first, then notify the affected messengers whose users are online.
 */
package ixlevan.game.messenger;

import ixlevan.game.GameComponent;
import ixlevan.game.GameManager;
import ixlevan.game.util.GameUtil;
import ixlevan.storage.DatabaseResult;
import ixlevan.storage.SQLHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MessengerService extends GameComponent
{
   /**
    * Set by shutdown; updateStatus checks it and stops sending status changes once it is set.
    */
   private boolean shutdown;
   /**
    * Concurrent map keyed by user id; getBuddy, getBuddyListForUser and cleanup also synchronize
    * on the service.
    */
   private Map<Integer, MessengerBuddy> registry;

   // -------------------------------------------------------------------------

   public MessengerService(GameManager gameMgr)
   {
      super(gameMgr);
      this.registry = new ConcurrentHashMap<Integer, MessengerBuddy>();
   }

   // -------------------------------------------------------------------------

   public synchronized MessengerBuddy getBuddy(int userId, boolean attemptDbLoad, boolean incrementRef)
   {
      MessengerBuddy buddy = this.registry.get(userId);

      // A cache miss reaches the database only when attemptDbLoad is set; a user id with no row
      // returns null and nothing is cached.
      if (buddy == null && attemptDbLoad)
      {
         DatabaseResult result = getDb().query("SELECT id,username,figure,motto,lastonline,im_blockrequests FROM users WHERE id=" + userId);

         if (result.row())
         {
            buddy = parseBuddyFromRow(result);
            this.registry.put(buddy.userId, buddy);
         }

         result.release();
      }

      // The count is raised for cached and freshly loaded entries alike, and never for null.
      if (incrementRef && (buddy != null))
      {
         buddy.refCount++;
      }

      return buddy;

   }

   public synchronized Map<Integer, MessengerBuddy> getBuddyListForUser(int userId)
   {
      Map<Integer, MessengerBuddy> buddies = new HashMap<Integer, MessengerBuddy>();

      StringBuilder sb = new StringBuilder();
      // Each relation is stored in one direction, so the UNION ALL reads accepted rows where the
      // user is either user2_id or user_id.
      sb.append("SELECT u.id,u.username,u.figure,u.motto,u.lastonline,u.im_blockrequests FROM users u INNER JOIN user_imbuddies rel ON u.id=rel.user_id WHERE rel.user2_id=").append(userId).append(" AND rel.accepted=1 UNION ALL SELECT u.id,u.username,u.figure,u.motto,u.lastonline,u.im_blockrequests FROM users u INNER JOIN user_imbuddies rel ON u.id=rel.user2_id WHERE rel.user_id=").append(userId).append(" AND rel.accepted=1");
      DatabaseResult result = getDb().query(sb.toString());

      while (result.row())
      {
         int buddyUserId = result.getInt("id");
         // Registry hits are counted through getBuddy; misses are built from the same row without
         // another query and counted once before caching, so each listed buddy gains one reference
         // per call.
         MessengerBuddy buddy = getBuddy(buddyUserId, false, true);

         if (buddy == null)
         {
            buddy = parseBuddyFromRow(result);
            buddy.refCount++;

            this.registry.put(buddy.userId, buddy);
         }

         buddies.put(buddy.userId, buddy);
      }

      result.release();
      return buddies;
   }

   public Map<Integer, String> getBuddyRequestsForUser(int userId)
   {
      Map<Integer, String> requests = new HashMap<Integer, String>();

      StringBuilder sb = new StringBuilder();
      // Only rows with this user as user2_id and accepted=0 are read, so these are requests
      // received, keyed by sender id.
      sb.append("SELECT u.id,u.username FROM users u JOIN user_imbuddies rel ON u.id=rel.user_id WHERE rel.user2_id=").append(userId).append(" AND rel.accepted=0");

      DatabaseResult result = getDb().query(sb.toString());

      while (result.row())
      {
         requests.put(result.getInt("id"), result.getString("username"));
      }

      result.release();
      return requests;
   }

   public List<MessengerBuddy> getUserSearchResults(String criteria)
   {
      List<MessengerBuddy> buddies = new ArrayList<MessengerBuddy>();

      StringBuilder sb = new StringBuilder();
      // Prefix match on username, at most 30 rows; cached objects are used where present, and
      // uncached rows are built but neither registered nor counted.
      sb.append("SELECT id,username,figure,motto,lastonline,im_blockrequests FROM users WHERE username LIKE '").append(SQLHelper.escape(criteria)).append("%' LIMIT 30");

      DatabaseResult result = getDb().query(sb.toString());

      while (result.row())
      {
         MessengerBuddy buddy = getBuddy(result.getInt("id"), false, false);

         if (buddy == null)
         {
            buddy = parseBuddyFromRow(result);
         }

         buddies.add(buddy);
      }

      result.release();
      return buddies;
   }

   public MessengerBuddy getBuddyInfoByUsername(String username)
   {
      DatabaseResult result = getDb().query("SELECT id,username,figure,motto,lastonline,im_blockrequests FROM users WHERE username='" + SQLHelper.escape(username) + "'");

      MessengerBuddy buddy = null;

      // The assignment inside the condition gives buddy the cached object when there is one,
      // otherwise a new object parsed from the row; no row leaves it null.
      if (result.row() && (buddy = getBuddy(result.getInt("id"), false, false)) == null)
      {
         buddy = parseBuddyFromRow(result);
      }
      result.release();

      return buddy;
   }

   // -------------------------------------------------------------------------

   public void createBuddyRequest(MessengerBuddy from, MessengerBuddy to)
   {
      StringBuilder sb = new StringBuilder();
      // Removes at most one pending row in either direction before inserting, so repeated requests
      // between the pair do not pile up.
      sb.append("DELETE FROM user_imbuddies WHERE ((user_id=").append(from.userId).append(" AND user2_id=").append(to.userId).append(") OR (user_id=").append(to.userId).append(" AND user2_id=").append(from.userId).append(")) AND accepted=0 LIMIT 1");

      getDb().execute(sb.toString());

      sb = new StringBuilder();
      sb.append("INSERT INTO user_imbuddies(user_id,user2_id) VALUES (").append(from.userId).append(",").append(to.userId).append(")");

      getDb().execute(sb.toString());

      // An offline recipient sees the request on their next reload, through
      // getBuddyRequestsForUser.
      if (to.isOnline())
      {
         to.messenger.addRequest(from);
      }
   }

   public void acceptBuddyRequest(int toUserId, int fromUserId)
   {
      StringBuilder sb = new StringBuilder();
      // Only the row from fromUserId to toUserId is accepted, which is the direction
      // createBuddyRequest writes.
      sb.append("UPDATE user_imbuddies SET accepted=1 WHERE user_id=").append(fromUserId).append(" AND user2_id=").append(toUserId);

      getDb().execute(sb.toString());

      MessengerBuddy buddy = null;

      // Each side that is online gets the other added, loading that user from the database if
      // uncached; addBuddy raises the count of the added entry.
      if (((buddy = getBuddy(toUserId, false, false)) != null) && buddy.isOnline())
      {
         buddy.messenger.addBuddy(getBuddy(fromUserId, true, false));
      }

      if (((buddy = getBuddy(fromUserId, false, false)) != null) && buddy.isOnline())
      {
         buddy.messenger.addBuddy(getBuddy(toUserId, true, false));
      }
   }

   public void deleteRelation(int userId1, int userId2)
   {
      StringBuilder sb = new StringBuilder();
      // LIMIT 1 deletes at most one row matching either direction, pending or accepted.
      sb.append("DELETE FROM user_imbuddies WHERE (user_id=").append(userId1).append(" AND user2_id=").append(userId2).append(") OR (user_id=").append(userId2).append(" AND user2_id=").append(userId1).append(") LIMIT 1");

      getDb().execute(sb.toString());
   }

   // -------------------------------------------------------------------------

   public void logImMessage(MessengerBuddy sender, MessengerBuddy receiver, String message)
   {
      StringBuilder sb = new StringBuilder();
      // The timestamp comes from SQLHelper.getDateTime, and the message text is escaped before
      // being embedded.
      sb.append("INSERT INTO user_imlog(user_id,receiver_id,timestamp,message) VALUES (").append(sender.userId).append(",").append(receiver.userId).append(",'").append(SQLHelper.getDateTime()).append("','").append(SQLHelper.escape(message)).append("')");

      getDb().execute(sb.toString());
   }

   // -------------------------------------------------------------------------

   public synchronized void cleanup()
   {
      // Removes through the registry iterator; zero and negative counts are both treated as
      // unused.
      int removed = 0;
      Iterator<MessengerBuddy> it = this.registry.values().iterator();

      while (it.hasNext())
      {
         MessengerBuddy buddy = it.next();

         if (buddy.refCount <= 0)
         {
            it.remove();
            removed++;
         }
      }

      if (removed > 0)
      {
         getLogger().debug("InstantMessengerService", String.format("Cleaned %d buddies.", removed));
      }
   }

   private MessengerBuddy parseBuddyFromRow(DatabaseResult row)
   {
      MessengerBuddy buddy = new MessengerBuddy();
      buddy.userId = row.getInt("id");
      buddy.username = row.getString("username");
      buddy.figure = row.getString("figure");
      buddy.motto = row.getString("motto");
      // lastonline is read as a time and stored already formatted as a string.
      buddy.lastOnline = GameUtil.formatDateTime(row.getTime("lastonline"));
      buddy.blockRequests = row.getBoolean("im_blockrequests");

      return buddy;
   }

   // -------------------------------------------------------------------------

   public void clearRegistry()
   {
      // Empties the registry regardless of refCount, so messengers may still hold objects that are
      // no longer registered.
      this.registry.clear();
   }

   public void shutdown()
   {
      this.shutdown = true;
   }

   public boolean isShutdown()
   {
      return this.shutdown;
   }

   public int registrySize()
   {
      return this.registry.size();
   }
}
