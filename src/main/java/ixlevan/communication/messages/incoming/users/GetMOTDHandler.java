/*
 * Reads the game.motd property and, when it holds text, sends it to the session as a notification.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.notifications.MOTDNotificationMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetMOTDHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		String message = ixlevan.System.get().getProperties().get("game.motd", "");
		// An unset or empty property means no message is sent at all.
		if (!message.isEmpty()) {
			session.send(MOTDNotificationMessageComposer.compose(message));
		}
	}
}
