/*
 * Keeps a dimmer's settings (an on/off flag, the active preset id and an array of presets) in two
 * encodings: the item's data as a slash-separated record and its state as a comma-separated
 * summary of the active preset. Placing the item parses data and registers it as the room's
 * dimmer, and removal clears that registration. Callers change the public fields or presets, then
 * call saveSettings to rewrite both strings.
 */
package ixlevan.game.rooms.items.wall;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomWallItem;

/**
 * Room dimmer item interface.
 */
public class RoomDimmerItem extends RoomWallItem {
    private static final int PRESET_AMOUNT = 3;
    
    public boolean enabled;
    /**
     * Holds a preset id that is matched against Preset.id, not used as an array index, and
     * generateState needs it to name an existing preset.
     */
    public int currentPreset;
    
    private Preset[] presets;
    
    @Override
    protected void onRoomAdd (RoomInstance room)
    {
        reloadData();
        room.setRoomDimmer(this);
    }
    
    @Override
    protected void onRoomRemove (RoomInstance room)
    {
        room.setRoomDimmer(null);
    }
    
    public void saveSettings ()
    {
        // Both strings are rebuilt from the fields, so edits made through getPresets or the public
        // fields are not stored until this runs.
        data = generateData();
        setState(generateState());
    }
    
    public void reset ()
    {
        enabled = false;
        currentPreset = 1;
        
        // Traced defaults: data becomes 0/1/3/1/#000000/255/0/2/#000000/255/0/3/#000000/255/0 and
        // state becomes 1,1,1,#000000,255.
        presets = new Preset[PRESET_AMOUNT];
        
        for (int x = 0; x < presets.length; x++)
        {
            Preset preset = new Preset();
            preset.id = x + 1;
            preset.color = Preset.DEFAULT_COLOR;
            preset.intensity = 255;
            preset.backgroundOnly = false;
            presets[x] = preset;
        }
        saveSettings();
    }
    
    public Preset getPreset (int presetId)
    {
        // Linear search by id; returns null when no preset has that id.
        for (Preset preset : presets)
        {
            if (preset.id == presetId)
            {
                return preset;
            }
        }
        return null;
    }
    
    public Preset[] getPresets ()
    {
        return presets;
    }
    
    private String generateState ()
    {
        StringBuilder sb = new StringBuilder();
        Preset preset = getPreset(currentPreset);
        {
            // State encodes flags as 2 for true and 1 for false, unlike the 1 and 0 used in data.
            sb.append(enabled ? '2' : '1');
            sb.append(',');
            sb.append(currentPreset);
            sb.append(',');
            sb.append(preset.backgroundOnly ? '2' : '1');
            sb.append(',');
            sb.append(preset.color);
            sb.append(',');
            sb.append(preset.intensity);
        }
        return sb.toString();
    }
    
    private String generateData ()
    {
        StringBuilder sb = new StringBuilder();
        {
            sb.append(enabled ? '1' : '0');
            sb.append("/");
            sb.append(currentPreset);
            sb.append("/");
            // The count comes before the presets so that reloadData knows how many four-field
            // groups follow.
            sb.append(presets.length);
            
            for (Preset preset : presets)
            {
                sb.append("/");
                sb.append(preset.id);
                sb.append("/");
                sb.append(preset.color);
                sb.append("/");
                sb.append(preset.intensity);
                sb.append("/");
                sb.append(preset.backgroundOnly ? '1' : '0');
            }
        }
        return sb.toString();
    }
    
    private void reloadData ()
    {
        try
        {
            // Null data, too few fields, a non-numeric number or a negative count all throw, which
            // ends in reset and replaces every setting with defaults.
            String[] bits = data.split("/");
            
            int n = 0;
            
            enabled = bits[n++].equals("1");
            currentPreset = Integer.parseInt(bits[n++]);
            
            presets = new Preset[Integer.parseInt(bits[n++])];
            
            for (int x = 0; x < presets.length; x++)
            {
                Preset preset = new Preset();
                preset.id = Integer.parseInt(bits[n++]);
                preset.color = bits[n++];
                preset.intensity = Integer.parseInt(bits[n++]);
                preset.backgroundOnly = bits[n++].equals("1");
                presets[x] = preset;
            }
            
            // Assigned directly here, whereas saveSettings goes through setState; an unknown
            // currentPreset makes generateState throw, which also lands in reset.
            state = generateState();
        }
        catch (Exception ex)
        {
            reset();
        }
    }
    
    public static class Preset
    {
        private static final String[] ALLOWED_COLORS = new String[]{"#000000", "#0053F7", "#EA4532", "#82F349", "#74F5F5", "#E759DE", "#F2F851"};
        public static final String DEFAULT_COLOR = ALLOWED_COLORS[0];
        
        public int id;
        public String color;
        public int intensity;
        public boolean backgroundOnly;
        
        /**
         * Exact, case-sensitive match against the fixed list.
         */
        public static boolean isValidColor (String color)
        {
            for (int x = 0; x < ALLOWED_COLORS.length; x++)
            {
                if (ALLOWED_COLORS[x].equals(color))
                {
                    return true;
                }
            }
            return false;
        }
        
        public static boolean isValidIntensity (int intensity)
        {
            // Accepts 0 through 255 inclusive.
            if (intensity >= 0 && intensity <= 255)
            {
                return true;
            }
            return false;
        }
    }
}
