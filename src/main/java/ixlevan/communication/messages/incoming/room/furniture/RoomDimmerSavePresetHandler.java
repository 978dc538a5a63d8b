/*
 * Lets the room owner overwrite one dimmer preset with a colour, an intensity and a background
 * flag. That preset then becomes the active one, the dimmer is enabled, and the settings are
 * saved.
 */
package ixlevan.communication.messages.incoming.room.furniture;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.wall.RoomDimmerItem;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class RoomDimmerSavePresetHandler implements RequestHandler
{
  @Override
	public void handle(Session session, ClientMessage request)
	{
    if (!session.inRoom())
		{	return;
		}
		
		RoomDimmerItem dimmer = session.getRoom().getRoomDimmer();
		if (dimmer != null && session.getRoomUser().hasRoomOwner)
		{
			int id = request.readInt();
			// Only a mode value of exactly 2 means background only; any other number gives false.
			boolean backgroundOnly = request.readInt() == 2;
			String color = request.readStr();
			int intensity = request.readInt();
			
			// An unknown preset id, a rejected colour or a rejected intensity drops the whole
			// request, so neither the dimmer nor the preset changes.
			RoomDimmerItem.Preset preset = dimmer.getPreset(id);
			if (preset == null || !RoomDimmerItem.Preset.isValidColor(color) || !RoomDimmerItem.Preset.isValidIntensity(intensity))
			{	// Invalid input given by the client, ignore.
				return;
			}
			
			dimmer.enabled = true;
			dimmer.currentPreset = id;
			preset.backgroundOnly = backgroundOnly;
			preset.color = color;
			preset.intensity = intensity;
			
			dimmer.saveSettings();
		}
	}
}
