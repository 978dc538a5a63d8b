package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class MyFriendsRoomsSearchHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        //@todo get all users, get their room
    }
}
