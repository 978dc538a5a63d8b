/*
 * Applies a room owner's settings to a wired trigger: parameter count and values, filtered text,
 * selected item ids and selection type are read in that order, then saved. A missing item changes
 * nothing.
 */
package ixlevan.communication.messages.incoming.userdefinedroomevents;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class UpdateTriggerHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		WiredTrigger wiredItem = (WiredTrigger)session.getRoom().getItem(request.readInt());
		if (wiredItem != null) {
			int paramsChanged = request.readInt();
			int index = 0;
			// Params are written by index starting at 0, so a count of 1 touches only param 0.
			while (index < paramsChanged) {
				wiredItem.setParam(index, request.readInt());
				index++;
			}
			wiredItem.setText(SecurityUtil.filterStr(request.readStr()));
			
			// Clearing comes before reading ids so the incoming list replaces the previous
			// selection; zero ids means none stay selected.
			wiredItem.clearSelectedItems();
			int selectedItems = request.readInt();
			index = 0;
			while (index < selectedItems) {
				wiredItem.selectItem(request.readInt());
				index++;
			}
			wiredItem.setSelectionType(request.readInt());
			wiredItem.saveSettings();
		}
	}
}
