package ixlevan.communication.messages.outgoing.help;

import ixlevan.game.help.HelpCategory;
import ixlevan.game.help.HelpTopic;
import ixlevan.net.protocol.ServerMessage;

public class FaqCategoryMessageComposer
{
    public static ServerMessage compose(HelpCategory category)
    {
        ServerMessage msg = ServerMessage.create(522);
        msg.appendInt(category.id);
        msg.appendStr("");
        msg.appendInt(category.topics.size());
        for (HelpTopic topic : category.topics)
        {
            FaqClientFaqsMessageComposer.serializeTopic(topic, msg);
        }
        return msg;
    }
}
