/*
 * Builds the badge point limits packet. For each achievement it writes its group name and level
 * count, then each level's number and required progress, so the client gets the progress needed at
 * every level.
 */
package ixlevan.communication.messages.outgoing.inventory.badges;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.achievements.Achievement;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class BadgePointLimitsMessageComposer
{
    public static ServerMessage compose(List<Achievement> achievements)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.BadgePointLimits);

        message.appendInt(achievements.size());

        for (Achievement ach : achievements)
        {
            // Strips a leading ACH_ prefix, e.g. ACH_Login becomes Login; groups without the
            // prefix are sent unchanged.
            message.appendStr(ach.group.startsWith("ACH_") ? ach.group.substring("ACH_".length()) : ach.group);
            message.appendInt(ach.levels.size());

            for (Achievement.Level level : ach.levels)
            {
                message.appendInt(level.num);
                message.appendInt(level.requiredProgress);
            }
        }

        return message;
    }
}
