/*
 * Builds the FAQ category list. For each category it writes the id, the name and the number of
 * topics, but not the topics themselves.
 */
package ixlevan.communication.messages.outgoing.help;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.help.HelpCategory;
import ixlevan.net.protocol.ServerMessage;

import java.util.Collection;

public class FaqCategoriesMessageComposer
{
    public static ServerMessage compose(Collection<HelpCategory> categories)
    {
        ServerMessage msg = ServerMessage.create(EServerMessage.FaqCategories);
        msg.appendInt(categories.size());
        for (HelpCategory category : categories)
        {
            msg.appendInt(category.id);
            msg.appendStr(category.name);
            // Only topics.size() is sent here. The topic entries go out per category through
            // FaqCategoryMessageComposer.
            msg.appendInt(category.topics.size());
        }
        return msg;
    }
}
