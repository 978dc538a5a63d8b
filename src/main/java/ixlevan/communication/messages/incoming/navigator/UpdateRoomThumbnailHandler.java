/*
 * Rebuilds a room's thumbnail from client data when the sender owns the room. The fields are read
 * in order and re-encoded with WireCodec into one string, which is saved as the room icon. The
 * owner then gets a result reply and a settings-saved reply, and everyone in the room is told the
 * room info changed.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.RoomInfoUpdatedMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.RoomThumbnailUpdateResultMessageComposer;
import ixlevan.communication.messages.outgoing.roomsettings.RoomSettingsSavedMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.net.codec.WireCodec;
import ixlevan.net.protocol.ClientMessage;

public class UpdateRoomThumbnailHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage request)
	{
		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner)
			return;

		Room room = session.getRoom().getInfo();

		// Leading value is not used
		request.readInt();
		int background = request.readInt();
		int foreground = request.readInt();
		int itemAmount = request.readInt();

		// A negative count is rejected before anything is built or saved, so the old icon stays.
		if (itemAmount < 0)
			return;
		
		// Encoded layout is background, foreground and count, then one item and position pair per
		// item; for example, a count of 2 appends four more values.
		StringBuilder sb = new StringBuilder(10);
		sb.append(WireCodec.encodeIntToStr(background));
		sb.append(WireCodec.encodeIntToStr(foreground));
		sb.append(WireCodec.encodeIntToStr(itemAmount));

		// The item and position of each pair are read in sequence because the request is consumed
		// in order.
		for (int x = 0; x < itemAmount; x++)
		{
			int item = request.readInt();
			int position = request.readInt();
			sb.append(WireCodec.encodeIntToStr(item));
			sb.append(WireCodec.encodeIntToStr(position));
		}

		room.icon = sb.toString();
		room.saveSettings();

		// Both replies go only to the owner, while the broadcast reaches the whole room.
		session.send(RoomThumbnailUpdateResultMessageComposer.compose(room, true));
		session.send(RoomSettingsSavedMessageComposer.compose(room));
		session.getRoom().broadcast(RoomInfoUpdatedMessageComposer.compose(room));
	}
}
