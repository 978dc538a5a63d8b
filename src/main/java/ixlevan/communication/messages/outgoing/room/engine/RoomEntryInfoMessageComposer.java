/*
 * Builds the room entry message; the leading flag says whether the room is a guest room and
 * selects which fields follow.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class RoomEntryInfoMessageComposer {
    public static ServerMessage compose(RoomInstance room, boolean isOwner) {
        Room info = room.getInfo();
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomEntryInfo);
        msg.appendBool(info.isGuestRoom());
        // Guest rooms send their id and the owner flag; any other room sends its model name and a
        // fixed 0.
        if (info.isGuestRoom()) {
            msg.appendInt(info.id);
            msg.appendBool(isOwner);
        } else {
            msg.appendStr(info.modelName);
            msg.appendInt(0); // world id
        }
        return msg;
    }
}
