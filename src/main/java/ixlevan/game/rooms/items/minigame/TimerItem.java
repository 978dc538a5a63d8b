/*
 * Timer item that creates and controls the room's minigame. On room add, its definition data picks
 * a BanzaiGame, FreezeGame or BallGame, and on removal the game is destroyed and cleared. Toggling
 * starts or stops the game, or steps the preset duration up. The remaining seconds are held in
 * state and the chosen duration in data.
 */
package ixlevan.game.rooms.items.minigame;

import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.minigames.Game;
import ixlevan.game.rooms.minigames.game.BallGame;
import ixlevan.game.rooms.minigames.game.BanzaiGame;
import ixlevan.game.rooms.minigames.game.FreezeGame;
import ixlevan.game.util.GameUtil;

public class TimerItem extends RoomFloorItem {
    @Override
    protected void onRoomAdd(RoomInstance room) {
        String type = this.definition.data;
        
        // An unrecognised type matches no branch, so the room's minigame is left as it was.
        if (type.equals("minigame.BanzaiGame")) {
            room.setMinigame(new BanzaiGame(room));
        } else if (type.equals("minigame.FreezeGame")) {
            room.setMinigame(new FreezeGame(room));
        } else if (type.equals("minigame.BallGame")) {
            room.setMinigame(new BallGame(room));
        }
    }

    @Override
    protected void onRoomRemove(RoomInstance room) {
        if (room.getMinigame() != null) {
            room.getMinigame().destroy();
        }
        room.setMinigame(null);
    }

    @Override
    protected boolean onToggle(RoomUser user, int instruction) {
        // A null user passes this check, so calls without a user are allowed; a user without
        // room-owner rights is refused.
        if (user != null && !user.hasRoomOwner) {
            return false;
        }

        Game game = this.getRoom().getMinigame();
        if (game == null) {
            return false;
        }

        if (instruction <= 1) {
            if (!game.isRunning()) {
                // Only a countdown at zero is reloaded from data, so a stopped timer with seconds
                // left keeps them when started again.
                if (this.getTimeLeft() == 0) {
                    this.setTimeLeft(GameUtil.parseInt(this.data));
                }
                game.start();
            } else {
                game.stop();
            }
        } else if (instruction == 2) {
            int timeLeft = this.getTimeLeft();
            // Steps the preset up: 0-29 becomes 30, 30-59 becomes 60, 60-119 becomes 120, and so
            // on up to 240-299, which becomes 300; 300 or more becomes 600. For example, 120
            // becomes 180 and 600 stays 600. Negative values match no branch and pass through
            // unchanged.
            if (timeLeft >= 0 && timeLeft < 30) {
                timeLeft = 30;
            } else if (timeLeft >= 30 && timeLeft < 60) {
                timeLeft = 60;
            } else if (timeLeft >= 60 && timeLeft < 120) {
                timeLeft = 120;
            } else if (timeLeft >= 120 && timeLeft < 180) {
                timeLeft = 180;
            } else if (timeLeft >= 180 && timeLeft < 240) {
                timeLeft = 240;
            } else if (timeLeft >= 240 && timeLeft < 300) {
                timeLeft = 300;
            } else if (timeLeft >= 300) {
                timeLeft = 600;
            }

            game.setTimeLeft(timeLeft);
            // Data keeps the chosen duration, so the next start after the countdown reaches zero
            // reloads it.
            this.data = Integer.toString(timeLeft);
        }

        return true;
    }
    
    public void setTimeLeft(int seconds) {
        this.setState(seconds);
    }
    
    public int getTimeLeft() {
        // The remaining seconds are read back from state, the same place setTimeLeft writes them.
        return GameUtil.parseInt(this.state);
    }
}
