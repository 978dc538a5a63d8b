/*
 * Builds the public-space file list for one room: its id, its files string, then the id again, all
 * read from the Room.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.Room;
import ixlevan.net.protocol.ServerMessage;

public class PublicSpaceCastLibsMessageComposer
{
    public static ServerMessage compose(Room room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.PublicSpaceCastLibs);
        msg.appendInt(room.id);
        msg.appendStr(room.files);
        msg.appendInt(room.id);
        return msg;
    }
}
