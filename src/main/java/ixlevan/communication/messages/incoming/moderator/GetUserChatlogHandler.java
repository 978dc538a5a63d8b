/*
 * Builds the user chatlog reply directly on a ServerMessage instead of through a composer. After
 * the fuse_mod check it reads a user id, resolves the username and takes that user's last five
 * room visits. For each visit it queries the chat logged in that room between entry and exit. The
 * reply nests per-visit room fields and a counted list of entries, so the order of the append
 * calls defines the message layout.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.EServerMessage;
import ixlevan.game.GameManager;
import ixlevan.game.chatlog.ChatlogEntry;
import ixlevan.game.rooms.RoomVisit;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;
import ixlevan.net.protocol.ServerMessage;

import java.util.List;

/**
 * Gets chatlog for a user.
 */
public class GetUserChatlogHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final GameManager gameMgr = ixlevan.System.get().getGameMgr();

        // Read parameters
        final int userId = request.readInt();
        // Only the name is needed, so a username lookup is used instead of loading a user; null
        // means the id is unknown and nothing is sent.
        final String username = gameMgr.getUserMgr().getUsername(userId);

        if (username == null) {
            // User not found
            return;
        }

        // Retrieve last five room visits
        final List<RoomVisit> visits = gameMgr.getRoomMgr().getLastRoomVisitsForUser(userId, 5);

        // Send to client
        final ServerMessage msg = ServerMessage.create(EServerMessage.UserChatlog);
        msg.appendInt(userId);
        msg.appendStr(username);
        // Each count is written before its list, so the reader knows how many visit blocks follow
        // and, inside each, how many entries.
        msg.appendInt(visits.size()); // room visit count
        // A visit whose exit is not above zero counts as still open, and its window runs from
        // entry to the current time. For example, entry 1000 with exit 0 queries from 1000 up to
        // now.
        for (RoomVisit visit : visits) {
            // Retrieve chatlog entries for this visit
            final List<ChatlogEntry> chatlog = gameMgr.getChatlogSvc().getChatlogsForRoom(visit.room.id, visit.entry, 
                                                                                                        visit.exit > 0 ? visit.exit : ixlevan.System.currentTimeMillis());

            msg.appendBool(visit.room.isPublicRoom()); // is public
            msg.appendInt(visit.room.id); // target id
            msg.appendStr(visit.room.name); // target
            
            msg.appendInt(chatlog.size());
            for (ChatlogEntry entry : chatlog) {
                // Only the hour and minute of each entry are sent, so entries from different days
                // show just their time of day.
                msg.appendInt(entry.timestamp.getHours()); // hour
                msg.appendInt(entry.timestamp.getMinutes()); // minute
                msg.appendInt(entry.userId);
                msg.appendStr(entry.username);
                msg.appendStr(entry.message);
            }
        }
        session.send(msg);
    }

}
