/*
 * Describes a wired trigger item as a WiredFurniTrigger message in the same field order as the
 * action composer, except that no delay is written and the conflict list holds the display ids of
 * incompatible actions instead of triggers.
 */
package ixlevan.communication.messages.outgoing.userdefinedroomevents;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.items.wired.WiredTrigger;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class WiredFurniTriggerMessageComposer {
    public static ServerMessage compose(WiredTrigger item) {
        List<RoomFloorItem> selected = item.getSelectedItems();
        List<WiredAction> conflicts = item.getIncompatibleActions();
        ServerMessage msg = ServerMessage.create(EServerMessage.WiredFurniTrigger);
        msg.appendBool(false);
        msg.appendInt(5);
        msg.appendInt(selected.size());
        for (RoomFloorItem sel : selected) {
            msg.appendInt(sel.id);
        }
        msg.appendInt(item.definition.displayId);
        msg.appendInt(item.id);
        msg.appendStr(item.getText());
        // Params go out as a length prefix and then each int, so params {3, 1} are written as 2,
        // 3, 1.
        msg.appendInt(item.getParams().length);
        for (int param : item.getParams())
            msg.appendInt(param);
        msg.appendInt(item.getSelectionType());
        msg.appendInt(item.getInterface());
        // The conflicts were fetched at the start; their count goes before their display ids, and
        // the empty string after them closes the message.
        msg.appendInt(conflicts.size());
        for (WiredAction conflict : conflicts)
            msg.appendInt(conflict.definition.displayId);
        msg.appendStr("");

        return msg;
    }
}
