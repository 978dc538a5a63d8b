/*
 * Receives the start-campaign request; handle reads nothing from the message and sends nothing
 * back.
 */
package ixlevan.communication.messages.incoming.quest;

import ixlevan.communication.RequestHandler;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

// TODO: Implement StartCampaignHandler
public class StartCampaignHandler implements RequestHandler
{
	public void handle(Session session, ClientMessage request)
	{ }
}
