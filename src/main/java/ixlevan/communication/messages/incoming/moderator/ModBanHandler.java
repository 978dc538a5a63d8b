/*
 * Lets a holder of fuse_ban ban a user. It reads the target id, a reason and a duration in hours,
 * in that wire order. It hands them to the moderation center together with the issuer's id. Errors
 * from the center come back to the issuer as a notification.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.moderation.ModerationActionError;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows moderation tools to issue a user ban.
 */
public class ModBanHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: security
        if (!session.getUser().rights.contains("fuse_ban")) {
            return;
        }

        // Parse request
        final int userId = request.readInt();
        final String message = SecurityUtil.filterStr(request.readStr());
        // The hours field follows the message string, so it must be read after readStr; any other
        // read order would misparse the request.
        final int hours = request.readInt();
        
        try {
            // Handle action
            final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();

            ctr.issueUserBan(session.getUser().id, userId, message, hours);
        } catch (ModerationActionError error) {
            session.sendNotif(error.generateNotif());
        }
        
    }

}
