/*
 * Describes a wired action item to the client as a WiredFurniAction message: a fixed header, the
 * selected floor item ids, the item's display id and id, its text and params, selection type,
 * interface, delay, and the display ids of triggers it cannot be combined with. Each list is
 * written as a count followed by its entries, so the client can read the variable-length parts in
 * order.
 */
package ixlevan.communication.messages.outgoing.userdefinedroomevents;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class WiredFurniActionMessageComposer {
    public static ServerMessage compose(WiredAction item) {
        List<RoomFloorItem> selected = item.getSelectedItems();
        List<WiredTrigger> conflicts = item.getIncompatibleTriggers();
        ServerMessage msg = ServerMessage.create(EServerMessage.WiredFurniAction);
        msg.appendBool(false);
        // The fixed 5 after the leading false is the same value the condition and trigger
        // composers write.
        msg.appendInt(5);
        msg.appendInt(selected.size());
        for (RoomFloorItem sel : selected) {
            msg.appendInt(sel.id);
        }
        msg.appendInt(item.definition.displayId);
        msg.appendInt(item.id);
        msg.appendStr(item.getText());
        msg.appendInt(item.getParams().length);
        for (int param : item.getParams())
            msg.appendInt(param);
        msg.appendInt(item.getSelectionType());
        msg.appendInt(item.getInterface());
        msg.appendInt(item.getDelay());
        msg.appendInt(conflicts.size());
        for (WiredTrigger conflict : conflicts)
            msg.appendInt(conflict.definition.displayId);
        // A trailing empty string closes the message, the same ending the trigger composer writes.
        msg.appendStr("");

        return msg;
    }
}
