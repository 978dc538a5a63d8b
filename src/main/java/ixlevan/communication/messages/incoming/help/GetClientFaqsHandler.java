/*
 * Replies to a FAQ overview request with two topic lists from the shared help tool, the important
 * topics and the known issues, packed into a single message. The request body is not read.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.FaqClientFaqsMessageComposer;
import ixlevan.game.help.HelpTool;
import ixlevan.game.help.HelpTopic;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.List;

public class GetClientFaqsHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		HelpTool tool = ixlevan.System.get().getGameMgr().getHelpTool();
		List<HelpTopic> important = tool.getImportantTopics();
		List<HelpTopic> knownIssues = tool.getKnownIssues();
		session.send(FaqClientFaqsMessageComposer.compose(important, knownIssues));
	}
}
