/*
 * Sends a moderator up to 50 of a user's latest room visits. After the fuse_mod check it reads a
 * user id and confirms the user exists. It then fetches the visits from the room manager and
 * composes them with the user record.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.moderation.RoomVisitsMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.rooms.RoomVisit;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

/**
 * Gets the last few visits for a user.
 */
public class GetRoomVisitsHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final GameManager game = ixlevan.System.get().getGameMgr();

        // Read parameters
        final int userId = request.readInt();
        // The user object is fetched both to reject unknown ids and because the composer needs it;
        // the visit query itself uses the raw id.
        final User user = game.getUserMgr().getUserById(userId);

        if (user == null) {
            return;
        }

        // Retrieve last visits
        final List<RoomVisit> visits = game.getRoomMgr().getLastRoomVisitsForUser(userId, 50);

        // Send to client
        session.send(RoomVisitsMessageComposer.compose(user, visits));
    }

}
