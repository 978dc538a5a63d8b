/*
 * Builds the packet for one FAQ category: its id, an empty name field, the topic count, then each
 * topic written by FaqClientFaqsMessageComposer.serializeTopic.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.help.HelpCategory;
import ixlevan.game.help.HelpTopic;
import ixlevan.net.protocol.ServerMessage;

public class FaqCategoryMessageComposer
{
    public static ServerMessage compose(HelpCategory category)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FaqCategory);
        msg.appendInt(category.id);
        // An empty string is sent in this slot instead of category.name.
        msg.appendStr("");
        msg.appendInt(category.topics.size());
        for (HelpTopic topic : category.topics)
        {
            FaqClientFaqsMessageComposer.serializeTopic(topic, msg);
        }
        return msg;
    }
}
