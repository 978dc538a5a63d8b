/*
 * Lets a holder of fuse_roomalert issue an alert or a caution to the room the moderator is
 * currently in. The target room comes from the session, not from the request, which is why being
 * in a room is required. A ModerationActionError is reported back as a notification.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.game.moderation.ModerationActionError;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.sessions.Session;
import ixlevan.game.util.SecurityUtil;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows in-room warning.
 */
public class ModeratorActionHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Sanity check: rights and inside room
        if (!session.getUser().rights.contains("fuse_roomalert") || !session.inRoom()) {

            return;
        }

        // Parse request
        request.readInt(); // unused
        // A second int of 3 marks a caution; any other value, such as 1, gives isCaution false.
        final boolean isCaution = (request.readInt() == 3);
        final String message = SecurityUtil.filterStr(request.readStr());

        try {
            // Handle action
            final ModerationCenter ctr = ixlevan.System.get().getGameMgr().getModerationCenter();

            ctr.issueRoomAlert(session.getUser().id, session.getRoom().getInfo().id, message, isCaution);
        } catch (ModerationActionError error) {
            session.sendNotif(error.generateNotif());
        }
    }

}
