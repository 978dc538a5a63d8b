/*
 * Banzai floor tile that records which team owns it and how far it has been claimed. A Banzai
 * player in a running game who steps on it is stored as pending, and the game is told through
 * tileUpdated. The game then reads the pending player and can use updatePendingTimer as a two-call
 * delay. It writes the result back through update, which encodes team and level into the state.
 */
package ixlevan.game.rooms.items.minigame.banzai;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.rooms.minigames.GameUserPlayer;
import ixlevan.game.rooms.minigames.game.BanzaiGame;

public class GameTileItem extends RoomFloorItem {
    public static final int LEVEL_EMPTY = 0;
    public static final int LEVEL_MEDIUM = 1;
    public static final int LEVEL_SEALED = 2;
    
    private GameTeam.ETeam teamId;
    private int level;
    
    private GameUserPlayer pendingPlayer;
    private boolean pendingReady;
    
    @Override
    public void onAvatarStepOn(RoomAvatar avatar) {
        if (!(avatar instanceof RoomUser)) {
            return;
        }
        
        GameUserPlayer player = ((RoomUser)avatar).getPlayer();
        if (player == null || !(player.getGame() instanceof BanzaiGame) ||
                !player.getGame().isRunning()) {
            return;
        }
        
        // Mark the player as pending; the game decides when the tile is claimed.
        this.pendingPlayer = player;
        ((BanzaiGame)player.getGame()).tileUpdated(this);
    }
    
    public void update(boolean isEnabled, GameTeam.ETeam teamId, int level) {
        this.teamId = teamId;
        this.level = level;
        
        if (this.teamId == null) {
            this.setState(isEnabled ? 1 : 0);
        } else {
            // Team and level are packed as (ordinal + 1) * 3 + level, so ordinal 0 at LEVEL_SEALED
            // gives 5; values 0 and 1 stay free for unowned tiles.
            this.setState((teamId.ordinal() + 1) * 3 + level);
        }
    }

    public GameTeam.ETeam getTeamId() {
        return teamId;
    }

    public int getLevel() {
        return level;
    }
    
    public GameUserPlayer getPendingPlayer() {
        return pendingPlayer;
    }
    
    public void clearPendingPlayer() {
        this.pendingPlayer = null;
        this.pendingReady = false;
    }
    
    /**
     * The first call after a clear sets the flag and returns false; every later call returns true
     * until clearPendingPlayer resets it.
     */
    public boolean updatePendingTimer() {
        if (this.pendingReady) {
            return true;
        } else {
            this.pendingReady = true;
        }
        return false;
    }
    
    /**
     * Builds the same encoding as update as a string, without changing the item; teamId must be
     * non-null when isEnabled is true, since its ordinal is read.
     */
    public static String generateState(boolean isEnabled, GameTeam.ETeam teamId, int level) {
        if (!isEnabled) {
            return "0";
        }
        
        return Integer.toString((teamId.ordinal() + 1) * 3 + level);
    }
}
