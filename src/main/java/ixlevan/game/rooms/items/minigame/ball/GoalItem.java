/*
 * Goal marker tied to the team named by its definition data; getOpponentId asks BallGame for the
 * opposing team, so callers get both sides from one item.
 */
package ixlevan.game.rooms.items.minigame.ball;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.game.BallGame;

public class GoalItem extends RoomFloorItem {
    private GameTeam.ETeam teamId;
    
    @Override
    public void onRoomAdd(RoomInstance room) {
        this.teamId = GameTeam.ETeam.valueOf(this.definition.data);
    }

    public GameTeam.ETeam getTeamId() {
        return teamId;
    }
    
    public GameTeam.ETeam getOpponentId() {
        return BallGame.getOpponent(teamId);
    }
}
