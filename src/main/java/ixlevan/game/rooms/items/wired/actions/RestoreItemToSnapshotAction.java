/*
 * Wired action that returns each selected floor item to its stored snapshot. Three parameters each
 * turn on restoring state, rotation or position, and a slide message is broadcast when the room
 * accepts the move.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.communication.messages.outgoing.room.engine.SlideObjectBundleMessageComposer;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.items.wired.WiredItem;

import java.util.List;

public class RestoreItemToSnapshotAction extends WiredAction
{
    @Override
    public int getInterface()
    {
        return 3;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 3;
    }

    @Override
    public boolean requiresUser()
    {
        return false;
    }

    @Override
    public void execute(RoomUser user)
    {
        // When no snapshots are stored, nothing is restored.
        if (snapshots == null) return;
        List<RoomFloorItem> selected = getSelectedItems();

        for (WiredItem.ItemSnapshot snapshot : snapshots)
        {
            RoomFloorItem item = (RoomFloorItem) getRoom().getItem(snapshot.itemId);
            // Snapshots of items that are no longer selected are skipped.
            if (!selected.contains(item)) continue;

            // The item's current tile, height and rotation are the defaults, so any aspect whose
            // parameter is not 1 stays as it is.
            RoomTile from = item.getTile(); float fromZ = item.z;
            byte newRotation = item.rotation;
            int newX = from.x, newY = from.y;
            // State is set on the item directly, while rotation and position are applied only
            // through moveItem below.
            if (getParam(PARAM_STATE) == 1) item.setState(snapshot.state);
            if (getParam(PARAM_ROTATION) == 1) newRotation = snapshot.rotation;
            if (getParam(PARAM_POSITION) == 1) { newX = snapshot.x; newY = snapshot.y; }

            // The move runs even when only state was restored, and the broadcast depends on
            // moveItem returning true.
            if (getRoom().moveItem(item.id, newX, newY, newRotation, true))
                getRoom().broadcast(SlideObjectBundleMessageComposer.compose(item, from, fromZ, null));
        }
    }
}
