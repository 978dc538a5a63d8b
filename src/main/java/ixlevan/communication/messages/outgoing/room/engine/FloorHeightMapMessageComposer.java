package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class FloorHeightMapMessageComposer {
    public static ServerMessage compose(RoomInstance room) {
        ServerMessage msg = ServerMessage.create(470);
        HeightMapMessageComposer.serializeMap(room.getModel(), msg);
        return msg;
    }
}
