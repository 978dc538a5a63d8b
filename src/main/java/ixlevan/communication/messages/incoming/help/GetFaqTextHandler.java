/*
 * Looks up one FAQ topic by the int id read from the request and sends its text back to the
 * requesting session.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.FaqTextMessageComposer;
import ixlevan.game.help.HelpTool;
import ixlevan.game.help.HelpTopic;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetFaqTextHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		HelpTool tool = ixlevan.System.get().getGameMgr().getHelpTool();
		HelpTopic topic = tool.getTopic(request.readInt());
		// An unknown id gives null, and the client then gets no reply.
		if (topic != null)
			session.send(FaqTextMessageComposer.compose(topic));
	}
}
