/*
 * Base for wired actions. A trigger either calls execute(user) at once or, for a positive delay,
 * calls execute(user, delay), which stores the user and arms a timeout so that onTimeout runs the
 * action later. The delay is persisted under the del key beside the base settings.
 * getIncompatibleTriggers lists the stacked triggers that cannot give this action the user it
 * needs.
 */
package ixlevan.game.rooms.items.wired;

import ixlevan.communication.messages.outgoing.userdefinedroomevents.WiredFurniActionMessageComposer;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Wired action interface.
 */
public abstract class WiredAction extends WiredItem
{
    
    /**
     * User reference for delayed action.
     */
    private RoomUser user;
    
    @Override
    public void onRoomRemove (RoomInstance room)
    {
        super.onRoomRemove(room);
        // A delayed run that fires after removal finds no user, so actions that need one are
        // skipped.
        user = null;
    }
    
    @Override
    protected void onWrap (JSONObject data) throws Exception
    {
        super.onWrap(data);
        
        // Zero is left out because onUnwrap's optInt reads a missing key back as 0, which means
        // the action runs immediately.
        if (delay > 0)
        {
            data.put("del", delay);
        }
    }
    
    @Override
    protected void onUnwrap (JSONObject data) throws Exception
    {
        super.onUnwrap(data);
        
        delay = data.optInt("del");
    }
    
    protected void execute (RoomUser user, int delay)
    {
        this.user = user;
        setTimeout(delay);
    }
    
    /**
     * Action delay.
     */
    private int delay;
    
    public int getDelay ()
    {
        return delay;
    }
    
    public void setDelay (int delay)
    {
        this.delay = delay;
    }
    
    public abstract void execute (RoomUser user);
    
    protected abstract boolean requiresUser ();
    
    @Override
    protected void onTimeout ()
    {
        // Runs when no user is needed, or when the stored user is present and not invalidated; the
        // user is then cleared in every case so it is not held.
        if (!requiresUser() || user != null && !user.invalidated())
        {
            flash();
            execute(user);
        }
        
        user = null;
    }
    
    public List<WiredTrigger> getIncompatibleTriggers ()
    {
        List<WiredTrigger> incompatible = new ArrayList<WiredTrigger>(0);
        
        if (requiresUser())
        {
            for (RoomFloorItem item : getStackedItems())
            {
                if (item instanceof WiredTrigger)
                {
                    WiredTrigger trigger = (WiredTrigger)item;
                    
                    if (!trigger.suppliesUser())
                    {
                        incompatible.add(trigger);
                    }
                }
            }
            return incompatible;
        }
        return incompatible;
    }
    
    @Override
    public ServerMessage getDialog ()
    {
        return WiredFurniActionMessageComposer.compose(this);
    }
}
