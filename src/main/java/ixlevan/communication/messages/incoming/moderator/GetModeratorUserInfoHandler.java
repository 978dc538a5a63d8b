/*
 * Answers a moderator's request for a user information panel. After the fuse_mod check it reads a
 * user id, looks up the user and fetches that user's moderation history. It sends both to the
 * composer. Unknown user ids get no reply.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.moderation.ModeratorUserInfoMessageComposer;
import ixlevan.game.GameManager;
import ixlevan.game.moderation.UserModerationHistory;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.User;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows moderation tools to retrieve user information panel.
 */
public class GetModeratorUserInfoHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        // Get references

        final GameManager game = ixlevan.System.get().getGameMgr();
        // The user id is read inside the lookup call; it is the only field this handler reads from
        // the request.
        final User user = game.getUserMgr().getUserById(request.readInt());

        if (user == null) {
            return;
        }

        // Get user moderation history
        UserModerationHistory history = game.getModerationCenter().getUserModerationHistory(user.id);

        // A user with no recorded history gets an empty UserModerationHistory, so the composer
        // receives an object rather than null on this path.
        if (history == null) {
            history = new UserModerationHistory();
        }

        // Send to client
        session.send(ModeratorUserInfoMessageComposer.compose(user, history));
    }

}
