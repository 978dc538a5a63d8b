/*
 * Holds a room's triggers in a lazily created list and, on execute, runs each registered trigger
 * whose class is exactly the given type.
 */
package ixlevan.game.rooms.items.wired;

import ixlevan.game.rooms.instance.RoomUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages list of available WIRED triggers for a room.
 */
public class WiredTriggerManager
{
    private List<WiredTrigger> triggers;
    
    public void add (WiredTrigger trigger)
    {
        if (triggers == null)
        {
            triggers = new ArrayList<WiredTrigger>();
        }
        // There is no duplicate check, so a trigger added twice is visited twice per execute.
        triggers.add(trigger);
    }
    
    public void remove (WiredTrigger trigger)
    {
        if (triggers != null)
        {
            triggers.remove(trigger);
        }
    }
    
    public void execute (RoomUser user, Class<? extends WiredTrigger> type)
    {
        if (triggers != null)
        {
            for (WiredTrigger trigger : triggers)
            {
                // Exact class match: a subclass of type is not run.
                if (trigger.getClass() == type)
                {
                    trigger.execute(user);
                }
            }
        }
    }
}
