/*
 * Checks a proposed name with the pet-name validator and replies with error code 0 when it passes
 * or 2 when it fails.
 */
package ixlevan.communication.messages.incoming.users;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.users.ApproveNameMessageComposer;
import ixlevan.game.pets.PetUtil;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class ApproveNameHandler implements RequestHandler {
	
	@Override
	public void handle(Session session, ClientMessage request) {
		String name = request.readStr();
		int errorCode = 0;
		if (!PetUtil.validatePetName(name)) {
			errorCode = 2;
		}
		session.send(ApproveNameMessageComposer.compose(errorCode));
	}
}
