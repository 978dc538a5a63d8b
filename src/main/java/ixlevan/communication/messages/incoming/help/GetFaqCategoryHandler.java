/*
 * Looks up one FAQ category by the int id read from the request and sends it back to the
 * requesting session.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.FaqCategoryMessageComposer;
import ixlevan.game.help.HelpCategory;
import ixlevan.game.help.HelpTool;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class GetFaqCategoryHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		HelpTool tool = ixlevan.System.get().getGameMgr().getHelpTool();
		HelpCategory category = tool.getCategory(request.readInt());
		// An id with no matching category gives null, and the request is then dropped with no
		// reply.
		if (category != null)
			session.send(FaqCategoryMessageComposer.compose(category));
	}
}
