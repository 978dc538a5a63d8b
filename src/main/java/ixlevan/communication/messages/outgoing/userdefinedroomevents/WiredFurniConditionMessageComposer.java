/*
 * Describes a wired condition item as a WiredFurniCondition message with the same leading fields
 * as the action and trigger composers: the fixed header, selected item ids, display id, item id,
 * text and counted params, then selection type and interface.
 */
package ixlevan.communication.messages.outgoing.userdefinedroomevents;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredCondition;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class WiredFurniConditionMessageComposer {
    public static ServerMessage compose(WiredCondition item) {
        List<RoomFloorItem> selected = item.getSelectedItems();
        ServerMessage msg = ServerMessage.create(EServerMessage.WiredFurniCondition);
        msg.appendBool(false);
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
        // Unlike the action and trigger forms, nothing follows the interface value: no delay, no
        // conflict list and no trailing string.
        msg.appendInt(item.getInterface());

        return msg;
    }
}
