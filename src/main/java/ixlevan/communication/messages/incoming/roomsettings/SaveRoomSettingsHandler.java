/*
 * Applies a room owner's settings update to the room they are in, saves it, then notifies the
 * sender and the room. Fields are read in a fixed wire order. Some bad values abort the whole
 * update and others fall back to a default, and no room field changes until all checks pass.
 */
package ixlevan.communication.messages.incoming.roomsettings;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.RoomInfoUpdatedMessageComposer;
import ixlevan.communication.messages.outgoing.room.engine.RoomVisualizationSettingsMessageComposer;
import ixlevan.communication.messages.outgoing.roomsettings.RoomSettingsSavedMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.navigator.RoomCategory;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class SaveRoomSettingsHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		int roomId = request.readInt();
		
		// The request id must match the current room and the user must hold owner status.
		if(!session.inRoom() || roomId != session.getRoom().getInfo().id || !session.getRoomUser().hasRoomOwner) { 
			return;
		}
		
		Room room = session.getRoom().getInfo();
		
		String name = SecurityUtil.filterStr(request.readStr());
		
		if(name.length() == 0) {
			return;
		}
		
		String description = SecurityUtil.filterStr(request.readStr());
		
		byte state = (byte) request.readInt();
		
		// An out-of-range state is reset to open rather than rejected.
		if(state < Room.STATE_OPEN || state > Room.STATE_PASSWORD) {
			state = Room.STATE_OPEN;
		}
		
		String password = SecurityUtil.filterStr(request.readStr());
		
		int maxUsers = request.readInt();
		
		// Any other capacity, such as 30, drops the whole update.
		if(maxUsers != 10 && maxUsers != 15 && maxUsers != 20 && maxUsers != 25) {
			return;
		}
		
		int categoryId = request.readInt();
		
		RoomNavigator navi = ixlevan.System.get().getGameMgr().getNavigator();
		RoomCategory category = navi.getCategory(categoryId);
		
		// An unknown or inaccessible category keeps the room's current one.
		if(category == null || !category.isAccessibleTo(session.getUser())) {
			categoryId = room.categoryId;
		}
				
		String[] tags = SecurityUtil.filterStrArray(request.readStrArray());
		
		// Exactly two tag slots are stored: more than two aborts, and fewer are padded with null,
		// so one tag becomes [tag, null].
		if(tags.length > 2) {
			return;
		}else if(tags.length < 2){
			String[] paddedTags = new String[2];
			
			for(int i=0; i < tags.length; ++i) {
				paddedTags[i] = tags[i];
			}
			
			tags = paddedTags;
		}
		
		room.name = name;
		room.description = description;
		room.state = state;
		room.password = password;
		room.usersMax = maxUsers;
		room.categoryId = categoryId;
		room.tags = tags;
		
		room.allowPets = request.readFixedBool();
		room.allowPetsEat = request.readFixedBool();
		room.allowWalkthrough = request.readFixedBool();
		room.hideWalls = request.readFixedBool();
		room.wallThickness = request.readInt();
		room.floorThickness = request.readInt();
		
		// The settings are saved before any message goes out. The sender gets a confirmation, and
		// everyone in the room gets the visualization and info updates.
		room.saveSettings();
		
		session.send(RoomSettingsSavedMessageComposer.compose(room));
		
		session.getRoom().broadcast(RoomVisualizationSettingsMessageComposer.compose(room));
		session.getRoom().broadcast(RoomInfoUpdatedMessageComposer.compose(room));
	}
}
