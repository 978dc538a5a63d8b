/*
 * Keeps one session's friend-list state: its own MessengerBuddy entry, the buddies map, pending
 * requests and a queue of entries whose changes still need sending. reload must run before the
 * other members, since it loads the maps and self from MessengerService; offline releases them.
 * Buddy entries are shared registry objects counted by refCount, so each place that keeps or drops
 * one adjusts the count, and MessengerService.cleanup later evicts entries at zero. Status changes
 * are queued in each online buddy's messenger through setUpdateNeeded and flushed with
 * sendPendingUpdates.
 */
package ixlevan.game.messenger;

import ixlevan.communication.messages.outgoing.friendlist.FriendListUpdateMessageComposer;
import ixlevan.communication.messages.outgoing.friendlist.NewBuddyRequestMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class InstantMessenger
{
    private Session session;
    private boolean appearOffline;

    private MessengerBuddy self;

    private Map<Integer, MessengerBuddy> buddies;
    private Map<Integer, String> requests;

    /**
     * Filled by other sessions' messengers through updateStatus and by addBuddy, and emptied by
     * sendPendingUpdates.
     */
    private List<MessengerBuddy> buddiesToUpdate;

    // -------------------------------------------------------------------------

    public InstantMessenger(Session session)
    {
        this.session = session;
        this.buddiesToUpdate = new CopyOnWriteArrayList<MessengerBuddy>();
    }

    // -------------------------------------------------------------------------

    public void reload()
    {
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();

        // Drops updates queued before the reload, because the buddies map they belonged to is
        // replaced next.
        buddiesToUpdate.clear();
        this.buddies = svc.getBuddyListForUser(this.session.getUser().id);
        this.requests = svc.getBuddyRequestsForUser(this.session.getUser().id);

        // The self entry is loaded from the database if it is not cached, and its refCount is
        // raised; offline lowers it again.
        this.self = svc.getBuddy(this.session.getUser().id, true, true);
        this.self.setOnline(this);
        this.updateStatus(true);
    }

    public void offline()
    {
        // setOffline runs before updateStatus, so buddies are notified of the offline state.
        this.self.refCount--;
        this.self.setOffline();
        this.updateStatus(true);

        for (MessengerBuddy buddy : this.buddies.values())
        {
            // Undoes the reference each entry gained when getBuddyListForUser or addBuddy placed
            // it in the map.
            buddy.refCount--;
        }

        this.buddies.clear();
        this.requests.clear();
    }

    // -------------------------------------------------------------------------

    public void addBuddy(MessengerBuddy buddy)
    {
        // The count is raised here because setUpdateNeeded may insert the buddy into the map
        // without touching refCount.
        buddy.refCount++;

        setUpdateNeeded(buddy);
        sendPendingUpdates();
    }

    public void removeBuddy(int id)
    {
        MessengerBuddy buddy = this.buddies.get(id);

        if (buddy != null)
        {
            buddy.refCount--;
            this.buddies.remove(id);
            // The update goes to this session only; the other user's messenger is not changed
            // here.
            this.session.send(FriendListUpdateMessageComposer.compose(buddy));
        }
    }

    // -------------------------------------------------------------------------

    public void addRequest(MessengerBuddy buddy)
    {
        this.requests.put(buddy.userId, buddy.username);
        this.session.send(NewBuddyRequestMessageComposer.compose(buddy));
    }

    public void removeRequest(int userId)
    {
        this.requests.remove(userId);
    }

    // -------------------------------------------------------------------------

    public void updateStatus(boolean instantUpdate)
    {
        MessengerService svc = ixlevan.System.get().getGameMgr().getMessengerSvc();

        if (svc.isShutdown())
        {
            return;
        }

        User user = this.session.getUser();
        MessengerBuddy buddy = svc.getBuddy(user.id, true, false);

        // If the registry now holds a different object for this user, self switches to it and the
        // reference moves with it.
        if (buddy != null && buddy != this.self)
        {
            this.self.refCount--;

            this.self = buddy;
            buddy.refCount++;
        }

        buddy.figure = user.figure;
        buddy.motto = user.motto;

        // Only online buddies are notified; with instantUpdate false the entry stays queued until
        // that messenger's next sendPendingUpdates.
        for (MessengerBuddy b : this.buddies.values())
        {
            if (b.isOnline())
            {
                b.messenger.setUpdateNeeded(buddy);

                if (instantUpdate)
                {
                    b.messenger.sendPendingUpdates();
                }
            }
        }
    }

    // -------------------------------------------------------------------------

    private void setUpdateNeeded(MessengerBuddy buddy)
    {
        // A buddy already queued is not queued twice, and one missing from the map is added to it,
        // which is how accepted buddies enter the list.
        if (buddy != null && !this.buddiesToUpdate.contains(buddy))
        {
            if (!this.buddies.containsKey(buddy.userId))
            {
                this.buddies.put(buddy.userId, buddy);
            }

            this.buddiesToUpdate.add(buddy);
        }
    }

    public void sendPendingUpdates()
    {
        // Sends the whole queue in one message, even when it is empty, then clears it.
        this.session.send(FriendListUpdateMessageComposer.compose(this.buddiesToUpdate));
        this.buddiesToUpdate.clear();
    }

    // -------------------------------------------------------------------------

    public Session getSession()
    {
        return this.session;
    }

    public MessengerBuddy getBuddy()
    {
        return this.self;
    }

    public boolean appearOffline()
    {
        return this.appearOffline;
    }

    public void appearOffline(boolean b)
    {
        this.appearOffline = b;
    }

    public boolean hasBuddy(int userId)
    {
        return this.buddies.containsKey(userId);
    }

    public MessengerBuddy getBuddy(int userId)
    {
        return this.buddies.get(userId);
    }

    public Collection<MessengerBuddy> getBuddies()
    {
        return this.buddies.values();
    }

    public boolean hasRequest(int userId)
    {
        return this.requests.containsKey(userId);
    }

    public Set<Map.Entry<Integer, String>> getRequests()
    {
        return this.requests.entrySet();
    }
}
