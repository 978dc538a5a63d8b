/*
 * Base for wired conditions: WiredTrigger.execute calls evaluate with the trigger's user, which
 * may be null, and compares the result with the required outcome.
 */
package ixlevan.game.rooms.items.wired;

import ixlevan.communication.messages.outgoing.userdefinedroomevents.WiredFurniConditionMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.net.protocol.ServerMessage;

/**
 * Wired condition interface.
 */
public abstract class WiredCondition extends WiredItem {
    public abstract boolean evaluate (RoomUser user);
    
    @Override
    public ServerMessage getDialog ()
    {
        return WiredFurniConditionMessageComposer.compose(this);
    }
}
