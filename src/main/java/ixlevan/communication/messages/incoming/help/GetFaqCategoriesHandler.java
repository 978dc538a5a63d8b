/*
 * Sends every FAQ category held by the shared help tool in one message. The request carries no
 * data that this handler reads, so every caller gets the same list.
 */
package ixlevan.communication.messages.incoming.help;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.help.FaqCategoriesMessageComposer;
import ixlevan.game.help.HelpCategory;
import ixlevan.game.help.HelpTool;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

import java.util.Collection;

public class GetFaqCategoriesHandler implements RequestHandler {
	@Override
	public void handle(Session session, ClientMessage request) {
		HelpTool tool = ixlevan.System.get().getGameMgr().getHelpTool();
		// All categories go to the composer together, and an empty collection is still sent as is.
		Collection<HelpCategory> categories = tool.getAllCategories();
		session.send(FaqCategoriesMessageComposer.compose(categories));
	}
}
