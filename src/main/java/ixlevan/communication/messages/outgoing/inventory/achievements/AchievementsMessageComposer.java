/*
 * Builds the achievement list packet. compose writes the entry count, then for each map entry
 * picks the level the user is working toward and passes it to serializeProgress. serializeProgress
 * writes one fixed-order block of ids, reward numbers, progress and completion. It is public so
 * the single-achievement packet can reuse the same layout.
 */
package ixlevan.communication.messages.outgoing.inventory.achievements;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.users.achievements.Achievement;
import ixlevan.game.users.achievements.UserAchievement;
import ixlevan.net.protocol.ServerMessage;

import java.util.Map;

public class AchievementsMessageComposer
{
    /*
        SERVER
        436
        i#achievements      ->   achievement count
        i#achievement_id
        i#next_level
        S#achievement_group + next_level
        i - required_progress
        i - reward_duckets
        i - reward_activity_points
        i - progress
        b - completed
        S - category
        i - max levels
     */

    public static ServerMessage compose(Map<Achievement, UserAchievement> achievements)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.Achievements);
        message.appendInt(achievements.size());

        for (Map.Entry<Achievement, UserAchievement> entry : achievements.entrySet())
        {
            Achievement ach = entry.getKey();
            UserAchievement status = entry.getValue();
            // A null status means no progress yet, so the first level is the target; otherwise the
            // target is the level after the one reached, e.g. level 2 gives target 3.
            int targetLevel = (status != null ? status.level + 1 : 1);

            // Clamps so a finished achievement keeps showing its last level: with 5 levels and
            // status.level 5, target 6 becomes 5.
            if (targetLevel > ach.levels.size())
            {
                targetLevel = ach.levels.size();
            }

            // The levels list is indexed from zero while level numbers start at one, hence the
            // minus one.
            Achievement.Level target = ach.levels.get(targetLevel - 1);

            serializeProgress(ach, status, target, message);
        }

        return message;
    }

    public static void serializeProgress(Achievement ach, UserAchievement status, Achievement.Level target, ServerMessage message)
    {
        message.appendInt(ach.id);
        message.appendInt(target.num);
        message.appendStr(ach.group + target.num);
        message.appendInt(target.requiredProgress);
        message.appendInt(target.rewardPixels);
        message.appendInt(target.rewardScore);
        message.appendInt(status != null ? status.progress : 0);
        // Completed only once the reached level is at least the level count; a null status always
        // sends false.
        message.appendBool(status != null && status.level >= ach.levels.size());
        message.appendStr(ach.category);
        message.appendInt(ach.levels.size());
    }
}
