/*
 * Tells everyone in the caller's room that the avatar is typing, using the composer that
 * CancelTypingHandler calls with false; sessions with no room send nothing.
 */
package ixlevan.communication.messages.incoming.room.chat;

import ixlevan.communication.RequestHandler;
import ixlevan.communication.messages.outgoing.room.chat.UserTypingMessageComposer;
import ixlevan.game.rooms.instance.RoomUser;
import ixlevan.game.sessions.Session;
import ixlevan.net.protocol.ClientMessage;

public class StartTypingHandler implements RequestHandler
{
	@Override
	public void handle(Session session, ClientMessage request)
	{
		if (session.inRoom())
		{
			RoomUser user = session.getRoomUser();
			session.getRoom().broadcast(UserTypingMessageComposer.compose(user, true));
		}
	}
}
