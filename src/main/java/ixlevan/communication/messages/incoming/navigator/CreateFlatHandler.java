/*
 * Creates a guest room for the sender from a requested name and room model, then confirms it with
 * a flat-created message.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.FlatCreatedMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.rooms.RoomModel;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

public class CreateFlatHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        String name = SecurityUtil.filterStr(request.readStr());
        // The model name is not filtered because it serves only as a lookup key.
        String modelName = request.readStr();

        RoomManager roomMgr = System.get().getGameMgr().getRoomMgr();
        RoomModel model = roomMgr.getModel(modelName);

        // An unknown model name ends the request with no reply.
        if (model == null)
        {
            return;
        }

        if (model.clubOnly)
        {
            //TODO subscription
        }

        // A null result from createGuestRoom also sends nothing, so the client gets a reply only
        // when a room was created.
        Room room = roomMgr.createGuestRoom(session.getUser(), name, model);

        if (room != null)
        {
            session.send(FlatCreatedMessageComposer.compose(room));
        }
    }
}
