/*
 * Warp tile that sends a room user stepping on it to another randomly chosen warp tile in the
 * room, facing a random direction. Both tiles flash: this one at once and the destination one
 * timeout later. Each clears its temporary state on the timeout after its flash.
 */
package ixlevan.game.rooms.items.minigame.banzai;

import ixlevan.game.rooms.geometry.Direction;
import ixlevan.game.rooms.instance.RoomAvatar;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.util.GameUtil;

import java.util.ArrayList;
import java.util.List;

public class RandomWarpTileItem extends RoomFloorItem {
    private boolean isWaiting;

    @Override
    public void onAvatarStepOn(RoomAvatar avatar) {
        super.onAvatarStepOn(avatar);

        if (!(avatar instanceof RoomUser)) {
            return;
        }

        RoomUser user = (RoomUser)avatar;
        // A user who is already warping is not sent again.
        if (user.isWarping()) {
            return;
        }

        RandomWarpTileItem other = this.findOther();
        if (other != null) {
            this.flash();
            other.flashLater();

            user.warp(other.getTile(), Direction.random());
        }
    }

    public RandomWarpTileItem findOther() {
        List<RandomWarpTileItem> items = new ArrayList<RandomWarpTileItem>();

        for (RoomFloorItem item : this.getRoom().getFloorItems()) {
            if (item instanceof RandomWarpTileItem && item != this) {
                items.add((RandomWarpTileItem)item);
            }
        }

        // The caller skips the warp when this returns null, which covers a room with no other warp
        // tile.
        return GameUtil.getRandomElement(items);
    }

    public void flash() {
        this.setTempState(1);
        this.setTimeout(1);
    }

    public void flashLater() {
        this.isWaiting = true;
        this.setTimeout(1);
    }
    
    @Override
    public void onTimeout() {
        // A waiting tile flashes now, and that flash sets one more timeout to clear it, so the
        // destination lights one tick after the source.
        if (this.isWaiting) {
            this.flash();
            this.isWaiting = false;
        } else {
            this.setTempState(0);
        }
    }
}
