/*
 * Builds the room event packet from a RoomEvent, writing owner, room, category, name, description,
 * start time and tags in a fixed order, or a single marker when there is no event.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.net.protocol.ServerMessage;

public class RoomEventMessageComposer {
    public static ServerMessage compose(RoomEvent event) {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomEvent);
        // A null event writes just the string -1 and none of the event fields.
        if (event == null) {
            msg.appendStr("-1");
        } else {
            msg.appendStr(event.room.ownerId);
            msg.appendStr(event.room.ownerName);
            msg.appendStr(event.room.id);
            msg.appendInt(event.categoryId);
            msg.appendStr(event.name);
            msg.appendStr(event.description);
            msg.appendStr(event.startTime);
            msg.appendStrList(event.tags);
        }
        return msg;
    }
}
