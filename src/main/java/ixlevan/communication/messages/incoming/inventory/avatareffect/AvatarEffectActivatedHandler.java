/*
 * Reads an effect id from the request and asks the session's effect inventory to enable that
 * effect. No reply is sent from here.
 */
package ixlevan.communication.messages.incoming.inventory.avatareffect;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class AvatarEffectActivatedHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		int effectId = request.readInt();
		session.getEffectInventory().enableEffect(effectId);
	}
}
