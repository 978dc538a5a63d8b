/*
 * Answers a doorbell. A user with rights in the room names a waiting user and either admits or
 * refuses them. Admission stores this room's id as authenticated on the waiting session before
 * telling that client the flat is accessible.
 */
package ixlevan.communication.messages.incoming.room.action;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.navigator.FlatAccessDeniedMessageComposer;
import ixlevan.communication.messages.outgoing.room.session.FlatAccessibleMessageComposer;
import ixlevan.game.sessions.Session;
import ixlevan.game.sessions.SessionManager;
import ixlevan.net.protocol.ClientMessage;

public class LetUserInHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage req)
	{
		if (!session.inRoom() || !session.getRoomUser().hasRoomRights)
			return;

		String username = req.readStr();
		// The flag is read as a fixed boolean right after the username, matching the message's
		// field order.
		boolean allowEnter = req.readFixedBool();
		SessionManager sessionMgr = ixlevan.System.get().getGameMgr().getSessionMgr();
		Session otherSession = sessionMgr.getSessionByUsername(username);

		// Only sessions flagged as waiting for the doorbell get an answer; unknown or offline
		// names are ignored silently.
		if (otherSession == null || !otherSession.waitingForDoorbell)
			return;

		if (allowEnter)
		{
			otherSession.authenticatedRoomId = session.getRoom().getInfo().id;
			otherSession.send(FlatAccessibleMessageComposer.compose());
		}
		else otherSession.send(FlatAccessDeniedMessageComposer.compose());
	}
}
