/*
 * Moves the caller's avatar toward a requested tile, whose two ints go to getTile in the order
 * they are read. Users with teleportEnabled are warped straight there, and others get the tile as
 * a walking goal. Nothing happens if canMove is false or the tile is null.
 */
package ixlevan.communication.messages.incoming.room.engine;

import ixlevan.communication.RequestHandler;
import ixlevan.game.rooms.instance.RoomTile;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class MoveAvatarHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (session.inRoom())
		{
			RoomUser user = session.getRoomUser();
			RoomTile tile = session.getRoom().getMap().getTile(request.readInt(), request.readInt());

            if (user.canMove() && tile != null)
			{
                if (user.teleportEnabled)
                {
                    user.warp(tile);
                }
                else
                {
                    user.setGoal(tile);
                }
            }
		}
	}
}
