/*
 * Reads a subscription id, lowercases it and replies to the session with a user-info message built
 * from that id.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.ScrSendUserInfoMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.users.subscriptions.UserSubscription;
import ixlevan.net.protocol.ClientMessage;

public class ScrGetUserInfoHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		
		// Lowercasing makes ids that differ only in letter case produce the same reply.
		String subId = request.readStr().toLowerCase();
		UserSubscription sub = null;
		if (sub == null) {
			session.send(ScrSendUserInfoMessageComposer.compose(subId));
		}
		else {
			session.send(ScrSendUserInfoMessageComposer.compose(sub));
		}
	}
}
