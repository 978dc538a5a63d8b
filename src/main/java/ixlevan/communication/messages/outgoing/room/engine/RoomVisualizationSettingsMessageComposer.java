/*
 * Writes a room's hide-walls flag and its wall and floor thicknesses into a packet in that order,
 * read straight from the Room fields with nothing validated or clamped.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class RoomVisualizationSettingsMessageComposer {
    public static ServerMessage compose(Room room) {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomVisualizationSettings);
        msg.appendBool(room.hideWalls);
        msg.appendInt(room.wallThickness);
        msg.appendInt(room.floorThickness);
        return msg;
    }
}
