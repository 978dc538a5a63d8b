/*
 * Answers a moderator's request for the room information panel. After the fuse_mod check it reads
 * one room id. It takes the room record from a room instance when the room manager returns one,
 * and otherwise from the stored room info. It then sends that record together with the instance to
 * the composer. Unknown rooms, and sessions without the right, get no reply.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.moderation.ModeratorRoomInfoMessageComposer;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.RoomManager;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows moderation tools to retrieve room information panel.
 */
public class GetModeratorRoomInfoHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Parse request
        final int roomId = request.readInt();

        // Retrieve room
        final RoomManager mgr = ixlevan.System.get().getGameMgr().getRoomMgr();

        // When no instance is returned, instance stays null and is still passed to the composer
        // below, so the composer must accept a null instance.
        final RoomInstance instance = mgr.getRoomInstance(roomId, false);

        Room room = null;
        if (instance != null) {
            room = instance.getInfo();
        } else {
            room = mgr.getRoomInfo(roomId);
        }

        if (room == null) {
            return;
        }

        // Send to client
        session.send(ModeratorRoomInfoMessageComposer.compose(room, instance));
    }

}
