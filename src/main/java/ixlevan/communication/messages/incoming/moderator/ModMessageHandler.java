/*
 * Lets a holder of fuse_alert send a single user a moderation message. It reads the target id and
 * a message, filters the message, and calls the same issueUserAlert used by ModAlertHandler.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.moderation.ModerationActionError;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows moderation tools to send a user an individual message.
 */
public class ModMessageHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_alert")) {
            return;
        }

        // Parse request
        final int userId = request.readInt();
        final String message = SecurityUtil.filterStr(request.readStr());
        
        try {
            // Handle action
            final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();

            // Passing false, where ModAlertHandler passes true, is what tells a message from an
            // alert here; both handlers require fuse_alert.
            ctr.issueUserAlert(session.getUser().id, userId, message, false);
        } catch (ModerationActionError error) {
            session.sendNotif(error.generateNotif());
        }
    }

}
