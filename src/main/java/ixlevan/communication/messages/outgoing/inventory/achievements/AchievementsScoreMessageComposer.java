/*
 * Builds the packet carrying a user's total achievement score as a single int, written exactly as
 * the caller passes it in.
 */
package ixlevan.communication.messages.outgoing.inventory.achievements;

import ixlevan.communication.messages.EServerMessage;
import ixlevan.net.protocol.ServerMessage;

public class AchievementsScoreMessageComposer
{
    /*
        SERVER
        443
        i   ->   Total Achievements Points Score
     */

    public static ServerMessage compose(int score)
    {
        ServerMessage message = ServerMessage.create(EServerMessage.AchievementsScore);
        message.appendInt(score);
        return message;
    }
}
