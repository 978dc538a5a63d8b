/*
 * Floor item that lets a room user join or leave a minigame team by stepping on it. On room add it
 * reads its team and effect from the definition data, given as a team constant name followed by an
 * effect number. Stepping on it toggles membership. A user who already has a player leaves and
 * loses the game effect. Otherwise the user joins this gate's team in the room's current minigame,
 * if that team is below MAX_PLAYERS.
 */
package ixlevan.game.rooms.items.minigame;

import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomHuman;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.minigames.GameTeam;
import ixlevan.game.util.GameUtil;

public class GateItem extends RoomFloorItem {
    /**
     * Checked on join: a team that already has 5 players ignores a sixth user, whose state stays
     * unchanged.
     */
    public static final int MAX_PLAYERS = 5;
    private GameTeam.ETeam teamId;
    private int effectId;

    @Override
    public void onRoomAdd(RoomInstance room) {
        // The data needs at least two space-separated tokens, and the first must match an ETeam
        // constant exactly, or valueOf or the index lookup throws.
        String[] data = this.definition.data.split(" ");

        this.teamId = GameTeam.ETeam.valueOf(data[0]);
        this.effectId = GameUtil.parseInt(data[1]);
        this.setState("0");
    }

    @Override
    public void onAvatarStepOn(RoomAvatar avatar) {
        if (!(avatar instanceof RoomUser)) {
            return;
        }

        RoomUser user = (RoomUser)avatar;
        // Any existing player counts as leaving, whichever gate or team it came from.
        if (user.getPlayer() != null) {
            user.setPlayer(null);
            user.clearEffect(RoomHuman.EFFECT_GAME);
        } else {
            Game game = this.getRoom().getMinigame();
            if (game != null) {
                GameTeam team = game.getTeam(this.teamId);
                if (team != null && team.getPlayers().size() < GateItem.MAX_PLAYERS) {
                    team.addPlayer(user);
                    user.setEffect(RoomHuman.EFFECT_GAME, this.effectId);
                }
            }
        }
    }

    public GameTeam.ETeam getTeamId() {
        return teamId;
    }

    /**
     * Writes the count into the item's state, which onRoomAdd starts at 0.
     */
    public void setPlayerCount(int count) {
        this.setState(count);
    }
}
