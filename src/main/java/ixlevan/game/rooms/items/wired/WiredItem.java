/*
 * Base for wired floor items, keeping their settings in data as JSON: selection type under sel,
 * selected ids under ids, text under txt, integer parameters under prm and item snapshots under
 * mem. reloadSettings resets the fields and then parses data through onUnwrap, and saveSettings
 * rebuilds data through onWrap; subclasses extend both hooks and call super. reloadSettings must
 * run before any selection, parameter or wrap call, because it creates the list and array those
 * calls use. Triggers also register with the room and with each selected item.
 */
package ixlevan.game.rooms.items.wired;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.RoomItem;
import ixlevan.net.protocol.ServerMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base class for wired items.
 */
public abstract class WiredItem extends RoomFloorItem
{
    
    public static final int SELECT_LIMIT = 5;
    /**
     * Indices into params; updateSnapshots treats a value of 1 at each index as a request to
     * record that aspect of an item.
     */
    public static final int
        PARAM_STATE = 0, PARAM_ROTATION = 1, PARAM_POSITION = 2;
    
    /**
     * Captured item values; any field left unrecorded keeps its default of 0 or null.
     */
    public class ItemSnapshot
    {
        public int itemId, x, y;
        public float z;
        public byte rotation;
        public String state;
    }
    
    private int selectionType;
    private List<Integer> selectedIds;
    private String text;
    private int[] params;
    protected List<ItemSnapshot> snapshots;
    
    private boolean flashToggle;
    
    @Override
    public final void onRoomAdd (RoomInstance room)
    {
        if (this instanceof WiredTrigger)
        {
            room.addTrigger((WiredTrigger)this);
        }
        
        // Settings are parsed only once the room reports its content loaded; selectItem resolves
        // ids through getRoom().getItem and can attach triggers only to the items it finds.
        if (room.isContentLoaded())
        {
            reloadSettings();
        }
    }
    
    @Override
    public void onRoomRemove (RoomInstance room)
    {
        if (this instanceof WiredTrigger)
        {
            room.removeTrigger((WiredTrigger)this);
        }
        
        data = "{}";
        selectionType = 0;
        // Has to come before selectedIds is nulled, because it iterates the selected ids to detach
        // the trigger from each item.
        clearSelectedItems();
        selectedIds = null;
        text = null;
        params = null;
        
        snapshots = null;
    }
    
    public void reloadSettings ()
    {
        // Defaults are set before parsing, so a key missing from the JSON or a parse failure
        // leaves empty values; selectItem appends, so the list must start empty.
        selectedIds = new ArrayList<Integer>(0);
        text = "";
        params = new int[getAmountOfParams()];
        
        if (data == null || data.isEmpty())
        {
            data = "{}";
        }
        
        try
        {
            JSONObject data = new JSONObject(this.data);
            onUnwrap(data);
        }
        catch (Exception e)
        {
            // Parse errors are printed and swallowed, and fields unwrapped before the error keep
            // their new values.
            e.printStackTrace();
        }
    }
    
    public void saveSettings ()
    {
        try
        {
            JSONObject data = new JSONObject();
            onWrap(data);
            this.data = data.toString();
            // Reached only when wrapping succeeds; after an exception data keeps its old value and
            // no update is requested.
            requireDbUpdate();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    protected void onWrap (JSONObject data) throws Exception
    {
        // Keys are written only when they differ from the defaults that onUnwrap assumes, except
        // prm, which is written whenever the item has any parameters.
        if (selectionType != 0)
        {
            data.put("sel", selectionType);
        }
        
        if (selectedIds.size() > 0)
        {
            data.put("ids", selectedIds);
        }
        
        if (text.length() > 0)
        {
            data.put("txt", text);
        }
        
        if (params.length > 0)
        {
            data.put("prm", params);
        }
        
        // Each snapshot array holds itemId, x, y, z, rotation and state in that order, and
        // onUnwrap reads the same indices.
        if (snapshots != null)
        {
            List<JSONArray> arrays = new ArrayList<JSONArray>(5);
            
            for (ItemSnapshot snapshot : snapshots)
            {
                JSONArray array = new JSONArray();
                array.put(snapshot.itemId);
                array.put(snapshot.x);
                array.put(snapshot.y);
                array.put(snapshot.z);
                array.put(snapshot.rotation);
                array.put(snapshot.state);
                arrays.add(array);
            }
            data.put("mem", arrays);
        }
    }
    
    protected void onUnwrap (JSONObject data) throws Exception
    {
        selectionType = data.optInt("sel");
        
        JSONArray array = data.optJSONArray("ids");
        
        if (array != null)
        {
            for (int x = 0; x < array.length(); x++)
            {
                // Goes through selectItem, so ids past SELECT_LIMIT are dropped and triggers
                // attach to the items found.
                selectItem(array.getInt(x));
            }
        }
        
        text = data.optString("txt");
        
        // Sized by the subclass; setParam's bounds check ignores stored values beyond this length.
        params = new int[getAmountOfParams()];
        
        array = data.optJSONArray("prm");
        
        if (array != null)
        {
            for (int x = 0; x < array.length(); x++)
            {
                setParam(x, array.getInt(x));
            }
        }
        
        JSONArray arrays = data.optJSONArray("mem");
        
        if (arrays != null)
        {
            snapshots = new ArrayList<ItemSnapshot>(5);
            
            for (int x = 0; x < arrays.length(); x++)
            {
                ItemSnapshot snapshot = new ItemSnapshot();
                // Entries that are not arrays are skipped; missing numbers read as 0, a missing z
                // as NaN and a missing state as an empty string.
                array = arrays.optJSONArray(x);
                
                if (array != null)
                {
                    snapshot.itemId = array.optInt(0);
                    snapshot.x = array.optInt(1);
                    snapshot.y = array.optInt(2);
                    snapshot.z = (float)array.optDouble(3);
                    snapshot.rotation = (byte)array.optInt(4);
                    snapshot.state = array.optString(5);
                    
                    snapshots.add(snapshot);
                }
            }
        }
    }
    
    public abstract int getInterface ();
    
    protected abstract int getAmountOfParams ();
    
    public final int[] getParams ()
    {
        return this.params;
    }
    
    public final int getParam (int param)
    {
        // An out-of-range index reads as 0: with two parameters, getParam(PARAM_POSITION) is 0, so
        // updateSnapshots records no positions.
        if (param < 0 || param >= params.length)
        {
            return 0;
        }
        return params[param];
    }
    
    public final void setParam (int param, int value)
    {
        // todo validate
        
        if (param < 0 || param >= params.length)
        {
            return;
        }
        
        params[param] = value;
    }
    
    public final String getText ()
    {
        return this.text;
    }
    
    public final void setText (String text)
    {
        this.text = text;
    }
    
    public final int getSelectionType ()
    {
        return this.selectionType;
    }
    
    public final void setSelectionType (int selectionType)
    {
        this.selectionType = selectionType;
    }
    
    public final void clearSelectedItems ()
    {
        // Triggers detach from each selected item that is still in the room; ids whose items are
        // gone are simply dropped.
        if (this instanceof WiredTrigger)
        {
            for (RoomFloorItem item : getSelectedItems())
            {
                item.removeTrigger((WiredTrigger)this);
            }
        }
        selectedIds.clear();
        
    }
    
    public final void selectItem (int itemId)
    {
        // There is no duplicate check, so an id selected twice is stored twice and uses two of the
        // slots.
        if (selectedIds.size() < SELECT_LIMIT)
        {
            selectedIds.add(itemId);
            
            if (this instanceof WiredTrigger)
            {
                // The cast below requires the id to name a floor item.
                RoomItem item = getRoom().getItem(itemId);
                
                if (item != null)
                {
                    ((RoomFloorItem)item).addTrigger((WiredTrigger)this);
                }
            }
        }
    }
    
    public final List<RoomFloorItem> getSelectedItems ()
    {
        List<RoomFloorItem> items = new ArrayList<RoomFloorItem>(1);
        
        for (int itemId : selectedIds)
        {
            // Ids with no item in the room are skipped.
            RoomFloorItem item = (RoomFloorItem)getRoom().getItem(itemId);
            
            if (item != null)
            {
                items.add(item);
            }
        }
        return items;
    }
    
    public void updateSnapshots ()
    {
        // The list is reused when it exists, and mem is written even if it ends up empty.
        if (snapshots != null)
        {
            snapshots.clear();
        }
        else
        {
            snapshots = new ArrayList<ItemSnapshot>(5);
        }
        
        for (RoomFloorItem item : getSelectedItems())
        {
            ItemSnapshot snapshot = new ItemSnapshot();
            snapshot.itemId = item.id;
            
            // Only flagged aspects are copied: with params 1, 0, 0 a snapshot keeps itemId and
            // state, while x, y, z and rotation stay 0.
            if (getParam(PARAM_STATE) == 1)
            {
                snapshot.state = item.state;
            }
            
            if (getParam(PARAM_ROTATION) == 1)
            {
                snapshot.rotation = item.rotation;
            }
            
            if (getParam(PARAM_POSITION) == 1)
            {
                snapshot.x = item.x;
                snapshot.y = item.y;
                snapshot.z = item.z;
            }
            snapshots.add(snapshot);
        }
        
        saveSettings();
    }
    
    public final List<RoomFloorItem> getStackedItems ()
    {
        // Returns a copy, so callers can iterate it while the tile's own list changes.
        return new ArrayList<RoomFloorItem>(getTile().getItems());
    }
    
    @Override
    protected final boolean onToggle (RoomUser user, int instruction)
    {
        // Only the room owner gets the configuration dialog; the method returns false in every
        // case and never changes the item's state.
        if (user != null && user.hasRoomOwner)
        {
            user.getSession().send(getDialog());
        }
        return false;
    }
    
    public final void flash ()
    {
        // Alternates the temporary state between 1 and 0 on successive calls, starting with 1.
        setTempState(flashToggle ? "0" : "1");
        flashToggle = !flashToggle;
    }
    
    protected abstract ServerMessage getDialog ();
}
