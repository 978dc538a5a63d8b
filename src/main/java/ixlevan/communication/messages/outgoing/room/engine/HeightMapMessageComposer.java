/*
 * Builds the height map message for a room instance by turning its model's grid into one text
 * string.
 */
package ixlevan.communication.messages.outgoing.room.engine;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.RoomModel;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class HeightMapMessageComposer {
    public static ServerMessage compose(RoomInstance room) {
        ServerMessage msg = ServerMessage.create(EServerMessage.HeightMap);
        serializeMap(room.getModel(), msg);
        return msg;
    }

    public static void serializeMap(RoomModel model, ServerMessage msg) {
        char[][] map = model.getMap();
        StringBuilder sb = new StringBuilder();
        // Rows run over y and columns over x, while the array is read as map[x][y].
        for (int y = 0; y < model.getMaxY(); y++) {
            for (int x = 0; x < model.getMaxX(); x++) {
                // The door tile shows the int value of doorZ as decimal text instead of the map
                // character, so a value of 10 or more makes that row one character longer.
                if (x == model.doorX && y == model.doorY) {
                    sb.append((int) model.doorZ);
                } else {
                    sb.append(map[x][y]);
                }
            }
            // Each row ends with a carriage return; a 3 by 2 grid gives two rows of 3 characters,
            // each followed by '\r'.
            sb.append('\r');
        }
        msg.appendStr(sb.toString());
    }
}
