/*
 * Ball that slides across room tiles when kicked, and the base class of PuckItem. Stepping on it
 * or toggling it calls shoot. Shoot walks a step budget in the kicker's body direction, reversing
 * off missing or closed tiles. It then moves the item, sets a temporary state, remembers the
 * kicker and broadcasts the slide to the room.
 */
package ixlevan.game.rooms.items.minigame.ball;

import ixlevan.communication.messages.outgoing.room.engine.SlideObjectBundleMessageComposer;
import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomMap;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.minigame.banzai.GameTileItem;
import ixlevan.game.rooms.items.minigame.banzai.PuckItem;

public class BallItem extends RoomFloorItem {
    private RoomAvatar lastAvatar;

    @Override
    public void onAvatarStepOn(RoomAvatar avatar) {
        // An avatar whose walk ends on the ball's tile kicks it up to 6 steps; one only passing
        // over nudges it 1.
        if (avatar.getTile() == avatar.goal) {
            this.shoot(avatar, 6);
        } else {
            this.shoot(avatar, 1);
        }
    }

    @Override
    public boolean onToggle(RoomUser user, int instruction) {
        // Toggling only works from a tile touching the ball's tile.
        if (user.getTile().touches(this.getTile())) {
            return this.shoot(user, 1);
        }
        return false;
    }

    public boolean shoot(RoomAvatar avatar, int maxTiles) {
        RoomTile from = this.getTile(), to = from;
        RoomMap map = this.getRoom().getMap();
        int moved = 0;
        Direction dir = avatar.bodyDirection;

        // Every pass uses one step of the budget, even one that only reverses dir, so a bounce
        // costs a step without moving. After the loop moved always equals maxTiles, so a ball's
        // state is 1 or 6 from these callers.
        for (; moved < maxTiles; moved++)
        {
            RoomTile tile = map.getTile(to.x + dir.modX, to.y + dir.modY);

            if (tile != null && tile.isOpen()) {
                to = tile;
                
                // A puck claims Banzai tiles along its path by passing the kicker to each game
                // tile's step handler, as if the kicker had walked there.
                if (this instanceof PuckItem && tile.topItem instanceof GameTileItem) {
                    tile.topItem.onAvatarStepOn(avatar);
                }
            } else {
                dir = dir.invert();
            }
        }

        // Returns false only when the end tile is the start tile, which includes bouncing back to
        // where it began.
        if (to == from) {
            return false;
        }

        // The height is captured before moveItem changes z, so the slide message can start from
        // the old height.
        float fromZ = this.z;
        this.getRoom().moveItem(this.id, to.x, to.y, this.rotation, false);
        
        int state;
        if (this instanceof PuckItem) {
            state = 0;
            if (avatar instanceof RoomUser && ((RoomUser) avatar).getPlayer() != null) {
                // A puck's state is the kicker's team ordinal plus one, so ordinal 0 gives 1; a
                // kicker without a team gives 0.
                state = ((RoomUser) avatar).getPlayer().getTeam().getId().ordinal() + 1;
            }
        } else {
            state = moved;
        }
        this.setTempState(state);
        // Held until clearLastAvatar is called, and readable through getLastAvatar.
        this.lastAvatar = avatar;
        
        this.getRoom().broadcast(SlideObjectBundleMessageComposer.compose(this, from, fromZ, null));
        
        return true;
    }

    public RoomAvatar getLastAvatar() {
        return this.lastAvatar;
    }
    
    public void clearLastAvatar() {
        this.lastAvatar = null;
    }
}
