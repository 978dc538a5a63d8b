/*
 * Sends the navigator's full collection of room categories to the client. The request body is not
 * read, and the list is not filtered by user.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.messages.outgoing.navigator.UserFlatCatsMessageComposer;
import ixlevan.game.rooms.navigator.RoomCategory;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Collection;

/**
 * Implements the deferred handler interface, like GetOfficialRoomsHandler.
 */
public class GetUserFlatCatsHandler implements DeferredRequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomNavigator navi = System.get().getGameMgr().getNavigator();
        Collection<RoomCategory> categories = navi.getCategories();

        session.send(UserFlatCatsMessageComposer.compose(categories));
    }
}
