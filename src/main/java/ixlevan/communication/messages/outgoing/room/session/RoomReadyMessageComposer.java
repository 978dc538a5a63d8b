/*
 * Builds the room-ready packet from a loaded room instance, sending the model name and id of the
 * room behind it, both taken from getInfo().
 */
package ixlevan.communication.messages.outgoing.room.session;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.net.protocol.ServerMessage;

public class RoomReadyMessageComposer
{
    public static ServerMessage compose(RoomInstance room)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.RoomReady);
        msg.appendStr(room.getInfo().modelName);
        msg.appendInt(room.getInfo().id);
        return msg;
    }
}
