/*
 * Builds the badge inventory packet in two sections: every badge with its equipped flag and code,
 * then only the equipped badges with their slot and code. Each section starts with the size of its
 * own list, which is read once into a local so the count matches the loop.
 */
package ixlevan.communication.messages.outgoing.inventory.badges;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.badges.Badge;
import ixlevan.game.users.badges.BadgeInventory;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

public class BadgesMessageComposer
{
    public static ServerMessage compose(BadgeInventory inventory)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.Badges);

        List<Badge> all = inventory.getBadges();

        message.appendInt(all.size());
        {
            for (Badge badge : all)
            {
                message.appendBool(badge.isEquipped());
                message.appendStr(badge.code);
            }
        }

        List<Badge> equipped = inventory.getEquippedBadges();

        message.appendInt(equipped.size());
        {
            for (Badge badge : equipped)
            {
                message.appendInt(badge.slot);
                message.appendStr(badge.code);
            }
        }

        return message;
    }
}
