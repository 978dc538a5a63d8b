/*
 * Builds the popular-tag list: the map size, then each tag name with its count, in the map's own
 * iteration order, so ordering depends on the Map type passed in.
 */
package ixlevan.communication.messages.outgoing.navigator;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.Map;

public class PopularRoomTagsResultMessageComposer
{
    public static ServerMessage compose(Map<String, Integer> tags)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.PopularRoomTagsResult);
        msg.appendInt(tags.size());
        for (Map.Entry<String, Integer> tag : tags.entrySet())
        {
            msg.appendStr(tag.getKey());
            msg.appendInt(tag.getValue());
        }
        return msg;
    }
}
