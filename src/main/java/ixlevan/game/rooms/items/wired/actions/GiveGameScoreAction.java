/*
 * Wired action that adds a configured number of points to the team of the triggering user's game
 * player, at most a configured number of times per game. The action instance keeps the count and
 * the id of the game it belongs to, and resets the count whenever a player from a different game
 * id triggers it.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.rooms.minigames.GameUserPlayer;

public class GiveGameScoreAction extends WiredAction
{
    public static final int PARAM_POINTS   = 0;
    public static final int PARAM_USELIMIT = 1;

    /**
     * Points grants made so far for the game whose id is held in gameId; both fields live on this
     * action instance.
     */
    private int timesUsed;
    private int gameId;

    @Override
    public int getInterface()
    {
        return 6;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 2;
    }

    @Override
    public boolean requiresUser()
    {
        return true;
    }

    @Override
    public void execute(RoomUser user)
    {
        // Users with no player, games that are not running and a points parameter of zero or below
        // are all ignored.
        GameUserPlayer player = user.getPlayer(); if (player == null || !player.getGame().isRunning() || getParam(PARAM_POINTS) <= 0) return;
        // A new game round resets the use counter
        if (player.getGame().getId() != gameId)
        {
            this.timesUsed = 0;
            this.gameId = player.getGame().getId();
        }
        // A use limit of 0 means unlimited; with limit 3, the first three executions in a game add
        // points and later ones do nothing until the game id changes.
        if (getParam(PARAM_USELIMIT) == 0 || this.timesUsed < getParam(PARAM_USELIMIT))
        {
            this.timesUsed++;
            player.getTeam().addScore(getParam(PARAM_POINTS));
        }
    }
}
