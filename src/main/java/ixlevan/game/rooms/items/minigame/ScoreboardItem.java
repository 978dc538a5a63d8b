/*
 * Floor item showing one team's score: the team comes from the definition data on room add, and
 * setScore writes the score into the item's state as a string.
 */
package ixlevan.game.rooms.items.minigame;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.GameTeam;

public class ScoreboardItem extends RoomFloorItem {
    private GameTeam.ETeam team;

    @Override
    public void onRoomAdd(RoomInstance room) {
        this.team = GameTeam.ETeam.valueOf(this.definition.data);
    }

    public void setScore(int score) {
        this.setState(Integer.toString(score));
    }

    public GameTeam.ETeam getTeamId() {
        return team;
    }
}
