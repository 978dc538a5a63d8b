/*
 * Sends a moderator the recent chat of one room. After the fuse_mod check it reads two ints,
 * ignores the first and uses the second as the room id. It resolves the stored room record and
 * asks the chatlog service for up to 150 entries. It then composes the reply with the room.
 * Unknown rooms get no reply.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.moderation.RoomChatlogMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.chatlog.ChatlogEntry;
import ixlevan.game.rooms.Room;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Gets chatlog entries for a room.
 */
public class GetRoomChatlogHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final GameManager game = ixlevan.System.get().getGameMgr();

        // Read parameters
        request.readInt(); // unused
        // The room id is the second int, so the first must still be read to move past it; skipping
        // that read would take the wrong field as the id.
        final int roomId = request.readInt();

        // Only stored room info is used, so this works whether or not a room instance exists.
        final Room room = game.getRoomMgr().getRoomInfo(roomId);

        if (room == null) {
            return;
        }

        // Retrieve list of chatlogs
        final List<ChatlogEntry> chatlog = game.getChatlogSvc().getChatlogsForRoom(room.id, 150);

        // Send to client
        session.send(RoomChatlogMessageComposer.compose(room, chatlog));
    }

}
