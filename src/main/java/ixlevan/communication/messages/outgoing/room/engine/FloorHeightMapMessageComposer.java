/*
 * Builds the floor height map message from the room's model, reusing
 * HeightMapMessageComposer.serializeMap so both map messages carry the same text.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class FloorHeightMapMessageComposer {
    public static ServerMessage compose(RoomInstance room) {
        ServerMessage msg = ServerMessage.create(EServerMessage.FloorHeightMap);
        HeightMapMessageComposer.serializeMap(room.getModel(), msg);
        return msg;
    }
}
