package ixlevan.communication.messages.outgoing.inventory.achievements;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.achievements.Achievement;
import ixlevan.game.users.achievements.UserAchievement;
import ixlevan.net.protocol.ServerMessage;

public class AchievementMessageComposer
{
    /*
        SERVER
        913
        i#achievement_id
        i#next_level
        S#achievement_group + next_level
        i - required_progress
        i - reward_duckets
        i - reward_activity_points
        i - progress
        b - completed
        S - category
        i - achievement levels
     */

    public static ServerMessage compose(Achievement ach, UserAchievement status, Achievement.Level target)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.Achievement);
        // Shares the per-achievement layout with the list message, so a single update and each
        // list entry are written identically; target is the level shown.
        AchievementsMessageComposer.serializeProgress(ach, status, target, message);
        return message;
    }
}
