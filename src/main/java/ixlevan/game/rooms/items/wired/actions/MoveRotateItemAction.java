/*
 * Wired action that moves and rotates every selected floor item by a step chosen from two
 * parameters. Each item's new position and rotation are computed, the room is asked to move it,
 * and a slide message is broadcast only when that move succeeds.
 */
package ixlevan.game.rooms.items.wired.actions;

import ixlevan.communication.messages.outgoing.room.engine.SlideObjectBundleMessageComposer;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.rooms.items.RoomFloorItem;
import ixlevan.game.rooms.items.wired.WiredAction;
import ixlevan.game.util.GameUtil;

public class MoveRotateItemAction extends WiredAction
{
    /**
     * Indices of the movement and rotation parameters read by getParam.
     */
    public static final int MOVE   = 0;
    public static final int ROTATE = 1;

    /**
     * Rotations that the random rotate mode picks from.
     */
    public static final Byte[] ROTATIONS = new Byte[]{0, 2, 4, 6};

    @Override
    public int getInterface()
    {
        return 4;
    }

    @Override
    protected int getAmountOfParams()
    {
        return 2;
    }

    @Override
    public boolean requiresUser()
    {
        return false;
    }

    @Override
    public void execute(RoomUser user)
    {
        int move = getParam(MOVE);
        int rotate = getParam(ROTATE);

        for (RoomFloorItem item : getSelectedItems())
        {
            int x = item.x, y = item.y;

            // 1: random step on either axis, 2: random step on x, 3: random step on y, 4-7: fixed direction
            if (move == 1)
            {
                // Move mode 1 first picks an axis with a coin flip and then adds a random offset
                // between -1 and 1 on that axis, so with an offset of 0 the item keeps its
                // position.
                if (GameUtil.getRandomInt(0, 1) == 0) x += GameUtil.getRandomInt(-1, 1); else y += GameUtil.getRandomInt(-1, 1);
            }
            else if (move == 2) { x += GameUtil.getRandomInt(-1, 1); }
            else if (move == 3) { y += GameUtil.getRandomInt(-1, 1); }
            else if (move == 4) { y--; }
            else if (move == 5) { x++; }
            else if (move == 6) { y++; }
            else if (move == 7) { x--; }

            // Rotate 1 adds 2, rotate 2 subtracts 2, rotate 3 picks from ROTATIONS, and any other
            // value keeps the current rotation.
            byte rotation = item.rotation;

            if (rotate == 1)      rotation += 2;
            else if (rotate == 2) rotation -= 2;
            else if (rotate == 3) rotation = GameUtil.getRandomElement(ROTATIONS);

            // Values outside 0 to 6 wrap around: 6 plus 2 gives 8, which becomes 0, and 0 minus 2
            // gives -2, which becomes 6.
            if (rotation > 6) rotation = 0;
            else if (rotation < 0) rotation = 6;

            // The tile and height are read before moveItem so the slide message can start from the
            // old place.
            RoomTile from = item.getTile();
            float fromZ = item.z;

            if (getRoom().moveItem(item.id, x, y, rotation, true))
                getRoom().broadcast(SlideObjectBundleMessageComposer.compose(item, from, fromZ, null));
        }
    }
}
