/*
 * Sends the navigator's front-page items to the client in one message.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.System;
import ixlevan.communication.DeferredRequestHandler;
import ixlevan.communication.messages.outgoing.navigator.OfficialRoomsMessageComposer;
import ixlevan.game.rooms.navigator.NavigatorFrontpageItem;
import ixlevan.game.rooms.navigator.RoomNavigator;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Implements DeferredRequestHandler rather than RequestHandler, as do the category, popular-room
 * and top-rated-room handlers here. The request body is not read.
 */
public class GetOfficialRoomsHandler implements DeferredRequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        RoomNavigator navi = System.get().getGameMgr().getNavigator();
        List<NavigatorFrontpageItem> items = navi.getFrontpageItems();

        session.send(OfficialRoomsMessageComposer.compose(items));
    }
}
