/*
 * Lets a user with room rights refresh the stored snapshots of a wired item, but only when it is a
 * restore-to-snapshot action or a matches-snapshot condition; a missing item or any other wired
 * kind leaves everything unchanged.
 */
package ixlevan.communication.messages.incoming.userdefinedroomevents;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.items.wired.WiredItem;
import ixlevan.game.rooms.items.wired.actions.RestoreItemToSnapshotAction;
import ixlevan.game.rooms.items.wired.conditions.ItemsMatchSnapshotsCondition;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class ApplySnapshotHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		// Returns before reading the item id when the user is outside a room or lacks rights.
		if (!session.inRoom() || !session.getRoomUser().hasRoomRights) {
			return;
		}
		
		WiredItem wiredItem = (WiredItem)session.getRoom().getItem(request.readInt());
		if (wiredItem != null) {
			if (wiredItem instanceof RestoreItemToSnapshotAction || wiredItem instanceof ItemsMatchSnapshotsCondition) {
				wiredItem.updateSnapshots();
			}
		}
	}
}
