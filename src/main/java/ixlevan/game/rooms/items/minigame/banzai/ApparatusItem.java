/*
 * Banzai display item driven only by state strings: 0 means off and 1 on; "1" plus a team ordinal
 * shows a leader, "2" plus an ordinal a winner, and "3" a null winner. A timeout switches it off.
 */
package ixlevan.game.rooms.items.minigame.banzai;

import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.GameTeam;

public class ApparatusItem extends RoomFloorItem {
    public void enable() {
        this.setState(1);
    }
    
    public void disable() {
        this.setState(0);
    }
    
    public void showLeader(GameTeam.ETeam teamId) {
        if (teamId != null) {
            this.setState("1" + teamId.ordinal());
        } else {
            this.setState("1");
        }
    }
    
    public void showWinner(GameTeam.ETeam teamId) {
        if (teamId != null) {
            this.setState("2" + teamId.ordinal());
        } else {
            this.setState("3");
        }
    }

    @Override
    protected void onTimeout() {
        this.disable();
    }
}
