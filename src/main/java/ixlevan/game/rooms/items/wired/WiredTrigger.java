/*
 * Runs a wired stack: execute ignores calls within 500 ms of the last accepted one, scans the
 * stacked items for addons, evaluates every condition and then runs the stacked actions. With no
 * addons, every action runs. A random addon picks one of all the actions. An unused addon picks
 * from a pool that is refilled with every stacked action whenever it empties, so each action runs
 * once before any repeats. Conditions above the lowest invert addon must evaluate false instead of
 * true.
 */
package ixlevan.game.rooms.items.wired;

import ixlevan.communication.messages.outgoing.userdefinedroomevents.WiredFurniTriggerMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.addons.InvertTopConditionsAddon;
import ixlevan.game.rooms.items.wired.addons.RandomActionAddon;
import ixlevan.game.rooms.items.wired.addons.UnusedActionAddon;
import ixlevan.game.util.GameUtil;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Wired trigger interface.
 */
public abstract class WiredTrigger extends WiredItem
{
    
    protected abstract boolean suppliesUser ();
    
    private long lastTime;
    
    public final void execute (RoomUser user)
    {
        // lastTime starts at 0, so the first call passes; the 500 ms window is shared by all
        // users.
        if (System.currentTimeMillis() - lastTime < 500)
        {
            return;
        }
        lastTime = System.currentTimeMillis();
        flash();
        
        List<RoomFloorItem> items = getStackedItems();
        boolean useRandomAction = false;
        UnusedActionAddon useUnusedAction = null;
        float invertConditionsHeightTreshold = 999f;
        
        for (RoomFloorItem item : items)
        {
            if (item instanceof WiredAddon)
            {
                if (item instanceof RandomActionAddon)
                {
                    useRandomAction = true;
                }
                else if (item instanceof UnusedActionAddon)
                {
                    // Only the first unused addon in stack order is kept.
                    if (useUnusedAction == null)
                    {
                        useUnusedAction = (UnusedActionAddon)item;
                    }
                }
                else if (item instanceof InvertTopConditionsAddon)
                {
                    // The lowest invert addon sets the threshold; the starting value of 999 means
                    // no inversion in practice.
                    if (item.z < invertConditionsHeightTreshold)
                    {
                        invertConditionsHeightTreshold = item.z;
                    }
                }
            }
        }
        
        for (RoomFloorItem item : items)
        {
            if (item instanceof WiredCondition)
            {
                boolean requiredResult = true;
                
                // The comparison is strictly above: with an invert addon at z 1.0, a condition at
                // 1.5 must be false, while one at 1.0 or 0.5 must be true.
                if (item.z > invertConditionsHeightTreshold)
                {
                    requiredResult = false;
                }
                WiredCondition condition = (WiredCondition)item;
                
                if (condition.evaluate(user) == requiredResult)
                {
                    condition.flash();
                }
                else
                {
                    // The first mismatch stops the whole run, although the conditions before it
                    // have already flashed.
                    return;
                }
            }
        }
        
        if (useUnusedAction != null)
        {
            if (useUnusedAction.usable.isEmpty())
            {
                for (RoomFloorItem item : items)
                {
                    if (item instanceof WiredAction)
                    {
                        useUnusedAction.usable.add((WiredAction)item);
                    }
                }
            }
        }
        
        if (useRandomAction)
        {
            List<WiredAction> actions = new ArrayList<WiredAction>(2);
            
            for (RoomFloorItem item : items)
            {
                if (item instanceof WiredAction)
                {
                    actions.add((WiredAction)item);
                }
            }
            // With both random and unused addons, the pick comes from all actions, and the chosen
            // action is then removed from the pool if it is there.
            executeAction(GameUtil.getRandomElement(actions), user, useUnusedAction);
        }
        else if (useUnusedAction == null)
        {
            for (RoomFloorItem item : items)
            {
                if (item instanceof WiredAction)
                {
                    executeAction((WiredAction)item, user, useUnusedAction);
                }
            }
        }
        else
        {
            executeAction(GameUtil.getRandomElement(useUnusedAction.usable), user, useUnusedAction);
        }
    }
    
    private void executeAction (WiredAction action, RoomUser user, UnusedActionAddon useUnused)
    {
        // Actions that need a user are skipped when none is given, and a skipped action stays in
        // the unused pool.
        if (action != null && (user != null || !action.requiresUser()))
        {
            action.flash();
            
            if (action.getDelay() == 0)
            {
                action.execute(user);
            }
            else
            {
                // A delayed action flashes now and flashes again when its timeout fires.
                action.execute(user, action.getDelay());
            }
            
            if (useUnused != null)
            {
                useUnused.usable.remove(action);
            }
        }
    }
    
    public List<WiredAction> getIncompatibleActions ()
    {
        List<WiredAction> incompatible = new ArrayList<WiredAction>(0);
        
        // Only a trigger that supplies no user can conflict, and then only with each stacked
        // action that requires one.
        if (!suppliesUser())
        {
            for (RoomFloorItem item : getStackedItems())
            {
                if (item instanceof WiredAction)
                {
                    WiredAction action = (WiredAction)item;
                    
                    if (action.requiresUser())
                    {
                        incompatible.add(action);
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
        return WiredFurniTriggerMessageComposer.compose(this);
    }
}
