/*
 * Accepts the request and does nothing with it: no fields are read and no reply is sent.
 */
package ixlevan.communication.messages.incoming.sound;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetSoundMachinePlayListHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		// not implemented
	}
}
