/*
 * Applies up to three moderator actions to a room that has an instance, in a fixed order. First
 * comes an optional kick of its users, which also removes any running event. Then come an optional
 * lock and an optional renaming as inappropriate. Settings are saved and an info update is
 * broadcast only when lock or inappropriate is set, so a kick alone changes no saved settings.
 */
package ixlevan.communication.messages.incoming.moderator;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.RoomInfoUpdatedMessageComposer;
import ixlevan.core.Locale;
import ixlevan.game.GameManager;
import ixlevan.game.moderation.ModerationActionError;
import ixlevan.game.rooms.Room;
import ixlevan.game.rooms.instance.RoomInstance;
import ixlevan.game.rooms.navigator.RoomEvent;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

/**
 * Allows moderators to moderate rooms.
 */
public class ModerateRoomHandler implements RequestHandler {

    @Override
    public void handle(Session session, ClientMessage request) {
        // Security
        if (!session.getUser().rights.contains("fuse_mod")) {
            return;
        }

        final int roomId = request.readInt();
        final boolean lockRoom = request.readBool();
        final boolean inappropriateRoom = request.readBool();
        final boolean kickRoom = request.readBool();

        // Check room
        final GameManager game = ixlevan.System.get().getGameMgr();
        // Every later step works on the instance, so when none is returned the whole request is
        // ignored.
        final RoomInstance room = game.getRoomMgr().getRoomInstance(roomId, false);

        if (room == null) {
            return;
        }

        // Handle kick room
        if (kickRoom) {
            // Kick all users
            try {
                game.getModerationCenter().issueRoomKick(session.getUser().id, room.getInfo().id, null);
            } catch (ModerationActionError error) {
                // A failed kick is reported to the moderator, but the event removal below still
                // runs.
                session.sendNotif(error.generateNotif());
            }

            // Shutdown event in this room
            final RoomEvent event = room.getEvent();

            if (event != null) {
                game.getRoomEventMgr().removeEvent(event);
            }
        }

        // Handle lock/inappropriate room
        if (lockRoom || inappropriateRoom) {
            if (lockRoom) {
                // Lock
                room.getInfo().state = Room.STATE_DOORBELL;
            }

            // The new name and description pass through Locale._I. The tags are replaced by a
            // two-slot array whose slots are null.
            if (inappropriateRoom) {
                // Name the room
                room.getInfo().name = Locale._I("Unacceptable to Hotel Management");
                room.getInfo().description = Locale._I("This room has been closed by a Moderator");

                // Clear tags
                room.getInfo().tags = new String[2];
            }

            // Save settings
            room.getInfo().saveSettings();

            // Send update to users
            room.broadcast(RoomInfoUpdatedMessageComposer.compose(room.getInfo()));
        }
    }

}
