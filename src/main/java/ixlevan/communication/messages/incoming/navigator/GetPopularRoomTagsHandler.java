/*
 * Answers a popular-tags request by sending an empty tag map, so the client always gets a reply
 * that holds no tags.
 */
package ixlevan.communication.messages.incoming.navigator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.PopularRoomTagsResultMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Collections;
import java.util.Map;

public class GetPopularRoomTagsHandler implements RequestHandler
{
    public void handle(Session session, ClientMessage request)
    {
        // TODO implement hot tags
        Map<String, Integer> tags = Collections.emptyMap();

        session.send(PopularRoomTagsResultMessageComposer.compose(tags));
    }
}
