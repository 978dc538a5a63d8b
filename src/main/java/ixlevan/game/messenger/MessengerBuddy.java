/*
 * Shared record of one user's friend-list profile and presence, held in the MessengerService
 * registry and referenced by every messenger that lists the user. A non-null messenger means
 * online. Both setOnline and setOffline stamp lastOnline with the current time, while
 * getOnlineStatus reports the current time for online users.
 */
package ixlevan.game.messenger;

import ixlevan.game.sessions.Session;
import ixlevan.game.util.GameUtil;

public class MessengerBuddy
{
    public int userId;
    public String username;
    public String figure;
    public String motto;
    public String lastOnline;
    
    public boolean blockRequests;
    public InstantMessenger messenger;
    /**
     * Count of holders; MessengerService.cleanup removes entries whose count is zero or less.
     */
    public int refCount;

    public void setOnline(InstantMessenger messenger)
    {
        this.messenger = messenger;
        this.lastOnline = GameUtil.getCurrentDateTime();
    }

    public void setOffline()
    {
        this.setOnline(null);
    }

    public boolean isOnline()
    {
        if (this.messenger != null)
        {
            return true;
        }
        
        return false;
    }

    public String getOnlineStatus()
    {
        if (this.isOnline())
        {
            return GameUtil.getCurrentDateTime();
        }

        return this.lastOnline;
    }

    public boolean inRoom()
    {
        if (this.isOnline() && this.messenger.getSession().inRoom())
        {
            return true;
        }

        return false;
    }

    public Session getSession()
    {
        if (this.isOnline())
        {
            return this.messenger.getSession();
        }

        return null;
    }
}
