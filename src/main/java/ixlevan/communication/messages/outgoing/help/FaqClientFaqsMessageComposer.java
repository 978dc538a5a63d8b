/*
 * Builds the client FAQ packet as two counted topic lists, important topics first and known issues
 * second. Each topic is written by serializeTopic, which FaqCategoryMessageComposer also uses.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.help.HelpTopic;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class FaqClientFaqsMessageComposer
{
    public static ServerMessage compose(List<HelpTopic> important, List<HelpTopic> knownIssues)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FaqClientFaqs);
        msg.appendInt(important.size());
        for (HelpTopic topic : important)
        {
            serializeTopic(topic, msg);
        }
        msg.appendInt(knownIssues.size());
        for (HelpTopic topic : knownIssues)
        {
            serializeTopic(topic, msg);
        }
        return msg;
    }

    /**
     * Each topic is written as its id and title only. Its text is sent separately by
     * FaqTextMessageComposer, so changes here affect both the FAQ and category packets.
     */
    public static void serializeTopic(HelpTopic topic, ServerMessage msg)
    {
        msg.appendInt(topic.id);
        msg.appendStr(topic.title);
    }
}
