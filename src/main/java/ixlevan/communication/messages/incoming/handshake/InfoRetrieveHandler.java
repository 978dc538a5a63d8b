/*
 * Sends the logged-in user's startup data as a run of separate messages. The data comes from the
 * session's own stores: rights, user object, navigator home room, favourite rooms and avatar
 * effects. Moderators also get preset lists and the current tickets from the shared moderation
 * center, and a tutorial-status message always ends the run. The request body is not read.
 */
package ixlevan.communication.messages.incoming.handshake;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.handshake.UserObjectMessageComposer;
import ixlevan.communication.messages.outgoing.handshake.UserRightsMessageComposer;
import ixlevan.communication.messages.outgoing.help.TutorialStatusMessageComposer;
import ixlevan.communication.messages.outgoing.inventory.avatareffect.AvatarEffectsMessageComposer;
import ixlevan.communication.messages.outgoing.moderation.ModerationTicketMessageComposer;
import ixlevan.communication.messages.outgoing.moderation.ModeratorInitMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.FavouriteRoomsMessageComposer;
import ixlevan.communication.messages.outgoing.navigator.NavigatorSettingsMessageComposer;
import ixlevan.communication.messages.outgoing.notifications.InfoFeedEnableMessageComposer;
import ixlevan.game.moderation.ModerationCenter;
import ixlevan.game.moderation.ModerationPresetManager;
import ixlevan.game.moderation.ModerationTicket;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class InfoRetrieveHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		// Every step calls session.getUser(), so the session must already hold a user when this
		// request arrives.
		session.send(UserRightsMessageComposer.compose(session.getUser()));
		session.send(UserObjectMessageComposer.compose(session.getUser()));
		session.send(InfoFeedEnableMessageComposer.compose(true, false));
		session.send(NavigatorSettingsMessageComposer.compose(session.getUser().homeRoomId));
		session.send(FavouriteRoomsMessageComposer.compose(session.getFavoriteRooms().getFavorites()));
		session.send(AvatarEffectsMessageComposer.compose(session.getEffectInventory().getEffects()));
		// Moderator data goes out only when the rights collection contains exactly the string
		// "fuse_mod".
		if (session.getUser().rights.contains("fuse_mod")) {
			ModerationCenter modCenter = ixlevan.System.get().getGameMgr().getModerationCenter();
			ModerationPresetManager presets = modCenter.getPresetManager();
			session.send(ModeratorInitMessageComposer.compose(presets.getUserMessagePresets(), presets.getUserActionPresets(), presets.getRoomMessagePresets()));
			// Each qualifying ticket is sent as its own message, and tickets with any other status
			// are skipped.
			for (ModerationTicket ticket : modCenter.getAllTickets()) {
				// only open (0) and picked (1) tickets are sent
				if (ticket.status == ModerationTicket.STATUS_OPEN || ticket.status == ModerationTicket.STATUS_PICKED) {
					session.send(ModerationTicketMessageComposer.compose(ticket));
				}
			}
		}
		// The arguments are fixed literals, so every user gets the same tutorial status.
		session.send(TutorialStatusMessageComposer.compose(1, false, 1));
	}
}
