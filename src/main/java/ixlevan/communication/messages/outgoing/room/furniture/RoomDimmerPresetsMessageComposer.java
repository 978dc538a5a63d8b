/*
 * Builds the dimmer preset list: the preset count, the currently selected preset, then id, mode,
 * color and intensity for each preset in array order.
 */
package ixlevan.communication.messages.outgoing.room.furniture;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.wall.RoomDimmerItem;
import ixlevan.net.protocol.ServerMessage;

public class RoomDimmerPresetsMessageComposer
{
    public static ServerMessage compose(RoomDimmerItem dimmer)
    {
        RoomDimmerItem.Preset[] presets = dimmer.getPresets();

        ServerMessage msg = ServerMessage.create(EServerMessage.RoomDimmerPresets);
        msg.appendInt(presets.length);
        msg.appendInt(dimmer.currentPreset);
        for (RoomDimmerItem.Preset preset : presets)
        {
            msg.appendInt(preset.id);
            // Mode is 2 for background-only presets and 1 otherwise.
            msg.appendInt(preset.backgroundOnly ? 2 : 1);
            msg.appendStr(preset.color);
            msg.appendInt(preset.intensity);
        }
        return msg;
    }
}
