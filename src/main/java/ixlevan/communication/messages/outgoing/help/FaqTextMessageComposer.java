/*
 * Builds the FAQ text packet for one topic: its id, then its full text.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.help.HelpTopic;
import ixlevan.net.protocol.ServerMessage;

public class FaqTextMessageComposer
{
    public static ServerMessage compose(HelpTopic topic)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FaqText);
        msg.appendInt(topic.id);
        msg.appendStr(topic.text);
        return msg;
    }
}
