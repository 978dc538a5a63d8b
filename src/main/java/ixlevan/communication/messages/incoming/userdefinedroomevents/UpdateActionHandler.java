/*
 * Applies the settings a room owner submits for a wired action or a text-value condition, reading
 * fields in one fixed order: item id, parameter count and values, text, selected-item count and
 * ids, delay, selection type. It saves only after every field is applied.
 */
package ixlevan.communication.messages.incoming.userdefinedroomevents;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.items.wired.WiredItem;
import ixlevan.game.rooms.items.wired.conditions.TextValueCondition;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class UpdateActionHandler implements RequestHandler {

	@Override
	public void handle(Session session, ClientMessage request) {
		if (!session.inRoom() || !session.getRoomUser().hasRoomOwner) {
			return;
		}
		
		WiredItem wiredItem = (WiredItem)session.getRoom().getItem(request.readInt());
		// A missing item or any other wired kind stops here, before any settings field is read.
		if (wiredItem == null || !(wiredItem instanceof WiredAction || wiredItem instanceof TextValueCondition)) {
			return;
		}
		
		int paramsChanged = request.readInt();
		int index = 0;
		while (index < paramsChanged) {
			// Parameters are set by position from 0, so a count of 3 sets params 0, 1 and 2 and
			// leaves higher positions as they were.
			wiredItem.setParam(index, request.readInt());
			index++;
		}
		
		wiredItem.setText(SecurityUtil.filterStr(request.readStr()));
		// Clearing first makes the incoming ids replace the old selection rather than add to it; a
		// count of 0 leaves nothing selected.
		wiredItem.clearSelectedItems();

		int selectedItems = request.readInt();
		index = 0;
		while (index < selectedItems) {
			wiredItem.selectItem(request.readInt());
			index++;
		}
		
		// Only actions have a delay; others still consume the field
		if (wiredItem instanceof WiredAction) {
			((WiredAction)wiredItem).setDelay(request.readInt());
		} else {
			request.readInt();
		}
		
		// Read after the delay field, so the delay value must be consumed first or this would pick
		// up the wrong integer.
		wiredItem.setSelectionType(request.readInt());
		wiredItem.saveSettings();
	}
}
